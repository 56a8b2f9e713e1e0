/*
 * Connects Media entities to the shared editor presenter. The view, the Media class, the media
 * REST resource delegate and the properties go to AbstractEditorPresenter, and this class adds
 * nothing of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaResource;
import ru.elrinex.middleware.model.media.Media;

public class MediaEditorPresenter extends AbstractEditorPresenter<Media, Integer, MediaResource> {

    /**
     * Injected; all four arguments are passed on unchanged.
     */
    @Inject
    public MediaEditorPresenter(EventBus eventBus, MediaEditorView view, ResourceDelegate<MediaResource> resourceDelegate,
                                MediaProperties properties) {
        super(eventBus, view, Media.class, resourceDelegate, properties);
    }
}
