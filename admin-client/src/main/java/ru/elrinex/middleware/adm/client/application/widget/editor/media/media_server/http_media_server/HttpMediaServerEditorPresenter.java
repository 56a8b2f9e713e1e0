/*
 * Ties the HTTP kind of media server to its editor. HttpMediaServerEditorView and
 * HttpMediaServer.class are passed through the parent's protected constructor. The base presenter
 * is therefore typed to this subclass, while it shares the media server resource with the other
 * kinds.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.http_media_server;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.MediaServerEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaServerResource;
import ru.elrinex.middleware.model.media.HttpMediaServer;

/**
 * Editor presenter of a HttpMediaServer; it loads and saves through the common media server
 * resource.
 */
public class HttpMediaServerEditorPresenter extends MediaServerEditorPresenter {

    /**
     * The view and class must agree in kind, since the parent casts both to raw types without
     * checking them against each other.
     */
    @Inject
    public HttpMediaServerEditorPresenter(EventBus eventBus, HttpMediaServerEditorView view,
                                      ResourceDelegate<MediaServerResource> resourceDelegate,
                                      MediaServerProperties properties) {
        super(eventBus, view, HttpMediaServer.class, resourceDelegate, properties);
    }
}
