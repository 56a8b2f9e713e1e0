/*
 * Edits one VOD content category in a popup editor built on AbstractEditorPresenter. The
 * constructor wires the view to this presenter and gives it the image resource delegate and the
 * REST path from RestParams, which the view uses for the logo. At save time the logo is read back
 * from the view and set on the entity, and the base presenter then does the rest of the save.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_category;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentCategoryProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentCategoryResource;
import ru.elrinex.middleware.model.vod.VodContentCategory;

/**
 * Edits one VodContentCategory in a popup; the logo is uploaded through the image resource. A new
 * category gets its position (the last one) from the server.
 */
public class VodContentCategoryEditorPresenter
        extends AbstractEditorPresenter<VodContentCategory, Integer, VodContentCategoryResource>
        implements VodContentCategoryEditorUiHandlers {

    public interface MyView extends View, HasUiHandlers<VodContentCategoryEditorUiHandlers> {
    }

    /**
     * Held as the concrete view type rather than MyView because saving needs its getLogo().
     */
    private final VodContentCategoryEditorView view;

    @Inject
    public VodContentCategoryEditorPresenter(EventBus eventBus, VodContentCategoryEditorView view,
                                             ResourceDelegate<VodContentCategoryResource> resourceDelegate,
                                             VodContentCategoryProperties properties,
                                             ResourceDelegate<ImageResource> imageResourceDelegate,
                                             RestParams restParams) {
        super(eventBus, view, VodContentCategory.class, resourceDelegate, properties);
        this.view = view;
        view.setUiHandlers(this);
        // The view gets its own image delegate and the path held by RestParams, and it uses both
        // for the logo.
        view.setImageResourceDelegate(imageResourceDelegate);
        view.setServerHost(restParams.getPath());
    }

    @Override
    public void saveEntity(VodContentCategory entity) {
        // Overwrites whatever logo the entity held with the one the view holds now, before the
        // base save sends it.
        entity.setLogo(view.getLogo());
        super.saveEntity(entity);
    }
}
