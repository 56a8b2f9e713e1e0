/*
 * Gives one presenter type two entry points. The public injected constructor serves the field-less
 * base view with MediaServer.class. The protected constructor lets each server kind pass in its
 * own view and class. Both end in the same AbstractEditorPresenter constructor with the shared
 * MediaServerResource delegate and properties, so every kind loads and saves through one resource.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaServerResource;
import ru.elrinex.middleware.model.media.MediaServer;

/**
 * Editor presenter of a media server. MediaServer is abstract and every kind has its own view, so
 * each kind has its own subclass (Flussonic, HTTP, multicast) that hands its view to the protected
 * constructor; MediaServerGridPresenter opens the subclass matching the row's class. This class's
 * own view (MediaServerEditorView) has no fields and serves only as the grid presenter's editor
 * type, for a kind not known here.
 */
public class MediaServerEditorPresenter extends AbstractEditorPresenter<MediaServer, Integer, MediaServerResource> {

    /**
     * Injected for the base view; the entity class here is the abstract MediaServer itself.
     */
    @Inject
    public MediaServerEditorPresenter(EventBus eventBus, MediaServerEditorView view,
                                      ResourceDelegate<MediaServerResource> resourceDelegate,
                                      MediaServerProperties properties) {
        super(eventBus, view, MediaServer.class, resourceDelegate, properties);
    }

    /**
     * For the kinds. Their views edit the subclass (e.g. AbstractEditorView&lt;HttpMediaServer,
     * Integer&gt;); the raw casts are safe because such an editor is only ever given servers of its
     * kind: the grid presenter picks it by the entity's class, and a reload by id returns the same
     * class. The kind's class also narrows which modification events the editor reacts to.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected MediaServerEditorPresenter(EventBus eventBus, AbstractEditorView<? extends MediaServer, Integer> view,
                                         Class<? extends MediaServer> kind,
                                         ResourceDelegate<MediaServerResource> resourceDelegate,
                                         MediaServerProperties properties) {
        // The raw casts drop the wildcards so that a kind's view and class fit the base
        // constructor's MediaServer type parameters. This means the compiler no longer checks that
        // the view and the class belong to the same kind.
        super(eventBus, (AbstractEditorView) view, (Class) kind, resourceDelegate, properties);
    }
}
