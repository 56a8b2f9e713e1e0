/*
 * Grid presenter for media items, with no behaviour of its own. AbstractGridPresenter does the
 * loading and opens MediaEditorPresenter for add and edit. It is built from the Media class, the
 * MediaResource REST delegate and MediaProperties.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.media;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.media.MediaGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.media.media.MediaEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaResource;
import ru.elrinex.middleware.model.media.Media;

public class MediaGridPresenter extends AbstractGridPresenter<Media, Integer, MediaResource, MediaEditorPresenter> {

    /**
     * Only passes the injected MediaGrid to AbstractGridView, which owns the toolbar and store
     * wiring.
     */
    static class View extends AbstractGridView<Media, Integer, MediaGrid> {

        @Inject
        public View(MediaGrid grid) {
            super(grid);
        }
    }

    @Inject
    public MediaGridPresenter(EventBus eventBus, View view, ResourceDelegate<MediaResource> resourceDelegate,
                              MediaProperties properties) {
        // The generic arguments must agree with these values: Media entities, Integer keys,
        // MediaResource calls.
        super(eventBus, view, Media.class, resourceDelegate, properties);
    }
}
