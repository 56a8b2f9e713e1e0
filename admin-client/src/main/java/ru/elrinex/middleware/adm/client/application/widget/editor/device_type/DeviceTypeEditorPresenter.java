package ru.elrinex.middleware.adm.client.application.widget.editor.device_type;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTypeResource;
import ru.elrinex.middleware.model.DeviceType;

/**
 * Ties the generic editor presenter to device types with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class does the loading, editing and saving.
 */
public class DeviceTypeEditorPresenter extends AbstractEditorPresenter<DeviceType, Integer, DeviceTypeResource> {

    @Inject
    public DeviceTypeEditorPresenter(EventBus eventBus, DeviceTypeEditorView view, ResourceDelegate<DeviceTypeResource> resourceDelegate,
                               DeviceTypeProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, DeviceType.class, resourceDelegate, properties);
    }
}
