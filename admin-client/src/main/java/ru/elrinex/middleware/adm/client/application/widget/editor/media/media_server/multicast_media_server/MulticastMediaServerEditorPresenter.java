/*
 * Ties the multicast kind of media server to its editor. MulticastMediaServerEditorView and
 * MulticastMediaServer.class go through the protected parent constructor. This makes
 * MulticastMediaServer the entity class the base presenter works with, while loading and saving
 * still use the shared resource.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.multicast_media_server;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.MediaServerEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaServerResource;
import ru.elrinex.middleware.model.media.MulticastMediaServer;

/**
 * Editor presenter of a MulticastMediaServer; it loads and saves through the common media server
 * resource.
 */
public class MulticastMediaServerEditorPresenter extends MediaServerEditorPresenter {

    /**
     * Keep the view and the class of the same kind: the parent's raw casts let a mismatch compile.
     */
    @Inject
    public MulticastMediaServerEditorPresenter(EventBus eventBus, MulticastMediaServerEditorView view,
                                      ResourceDelegate<MediaServerResource> resourceDelegate,
                                      MediaServerProperties properties) {
        super(eventBus, view, MulticastMediaServer.class, resourceDelegate, properties);
    }
}
