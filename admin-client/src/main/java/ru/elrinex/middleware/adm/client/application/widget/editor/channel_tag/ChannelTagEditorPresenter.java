package ru.elrinex.middleware.adm.client.application.widget.editor.channel_tag;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTagProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelTagResource;
import ru.elrinex.middleware.model.ChannelTag;

/**
 * Ties the generic editor presenter to channel tags with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class does the loading, editing and saving.
 */
public class ChannelTagEditorPresenter extends AbstractEditorPresenter<ChannelTag, Integer, ChannelTagResource> {

    @Inject
    public ChannelTagEditorPresenter(EventBus eventBus, ChannelTagEditorView view, ResourceDelegate<ChannelTagResource> resourceDelegate,
                               ChannelTagProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, ChannelTag.class, resourceDelegate, properties);
    }
}
