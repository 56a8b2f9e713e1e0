package ru.elrinex.middleware.adm.client.application.widget.editor.channel_type;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTypeProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelTypeResource;
import ru.elrinex.middleware.model.ChannelType;

/**
 * Ties the generic editor presenter to channel types with Integer ids. Guice injects the view,
 * REST delegate and properties, and the base class does the loading, editing and saving.
 */
public class ChannelTypeEditorPresenter extends AbstractEditorPresenter<ChannelType, Integer, ChannelTypeResource> {

    @Inject
    public ChannelTypeEditorPresenter(EventBus eventBus, ChannelTypeEditorView view, ResourceDelegate<ChannelTypeResource> resourceDelegate,
                               ChannelTypeProperties properties) {
        // Nothing is overridden; the class literal is the only input here that is not injected.
        super(eventBus, view, ChannelType.class, resourceDelegate, properties);
    }
}
