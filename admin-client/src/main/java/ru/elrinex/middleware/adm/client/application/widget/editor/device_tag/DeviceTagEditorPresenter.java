package ru.elrinex.middleware.adm.client.application.widget.editor.device_tag;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTagProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTagResource;
import ru.elrinex.middleware.model.DeviceTag;

/**
 * Ties the generic editor presenter to device tags with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class does the loading, editing and saving.
 */
public class DeviceTagEditorPresenter extends AbstractEditorPresenter<DeviceTag, Integer, DeviceTagResource> {

    @Inject
    public DeviceTagEditorPresenter(EventBus eventBus, DeviceTagEditorView view, ResourceDelegate<DeviceTagResource> resourceDelegate,
                               DeviceTagProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, DeviceTag.class, resourceDelegate, properties);
    }
}
