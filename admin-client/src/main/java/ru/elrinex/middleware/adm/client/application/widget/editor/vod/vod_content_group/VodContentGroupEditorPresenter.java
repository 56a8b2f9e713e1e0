/*
 * Edits one season or episode group in a popup editor built on AbstractEditorPresenter. The
 * constructor wires the view to this presenter and gives it the image resource delegate and the
 * REST path from RestParams, which the view uses for the poster. saveEntity copies the poster from
 * the view onto the entity and then lets the base presenter save it.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_group;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentGroupProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentGroupResource;
import ru.elrinex.middleware.model.vod.VodContentGroup;

/**
 * Edits one season or episode of a series in a popup over the content editor; the poster is
 * uploaded through the image resource. The group is saved on its own; the EntityModifiedEvent this
 * presenter then fires makes the content editor reload the content.
 */
public class VodContentGroupEditorPresenter extends AbstractEditorPresenter<VodContentGroup, Integer, VodContentGroupResource>
        implements VodContentGroupEditorUiHandlers {

    public interface MyView extends View, HasUiHandlers<VodContentGroupEditorUiHandlers> {
    }

    /**
     * Kept as the concrete view type because saveEntity reads getPoster() from it.
     */
    private final VodContentGroupEditorView view;

    @Inject
    public VodContentGroupEditorPresenter(EventBus eventBus, VodContentGroupEditorView view,
                                          ResourceDelegate<VodContentGroupResource> resourceDelegate,
                                          VodContentGroupProperties properties,
                                          ResourceDelegate<ImageResource> imageResourceDelegate, RestParams restParams) {
        super(eventBus, view, VodContentGroup.class, resourceDelegate, properties);
        this.view = view;
        view.setUiHandlers(this);
        view.setImageResourceDelegate(imageResourceDelegate);
        // Together with the line above, this gives the view what it needs for the poster: the
        // image delegate and the path held by RestParams.
        view.setServerHost(restParams.getPath());
    }

    @Override
    public void saveEntity(VodContentGroup entity) {
        // The entity's own poster is replaced with the one held in the view, so the saved group
        // carries the poster the view has at save time.
        entity.setPoster(view.getPoster());
        super.saveEntity(entity);
    }
}
