package ru.elrinex.middleware.adm.client.application.widget.editor.device_stat_channel;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceStatChannelProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceStatChannelResource;
import ru.elrinex.middleware.model.DeviceStatChannel;

/**
 * Ties the generic editor presenter to device stat channels with Integer ids. Guice injects the
 * view, REST delegate and properties, and the base class does the loading, editing and saving.
 */
public class DeviceStatChannelEditorPresenter extends AbstractEditorPresenter<DeviceStatChannel, Integer, DeviceStatChannelResource> {

    @Inject
    public DeviceStatChannelEditorPresenter(EventBus eventBus, DeviceStatChannelEditorView view, ResourceDelegate<DeviceStatChannelResource> resourceDelegate,
                               DeviceStatChannelProperties properties) {
        // Nothing is overridden; the class literal is the only input here that is not injected.
        super(eventBus, view, DeviceStatChannel.class, resourceDelegate, properties);
    }
}
