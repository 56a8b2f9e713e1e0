/*
 * Grid of VOD content categories with drag-and-drop reordering. The View extends the UI-handler
 * grid view, gives its base the position property, and saves a reordered list through its own REST
 * delegate with the callback the base supplies. The presenter's loader sorts by position ascending
 * by default, so a fresh load shows rows in the saved order.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.vod;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.UiHandlers;
import com.sencha.gxt.data.shared.SortDir;

import java.util.List;

import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridViewWithUiHandlers;
import ru.elrinex.gxt.client.widget.grid.HasDragAndDropUIHandlers;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.VodContentCategoryGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content_category.VodContentCategoryEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentCategoryProperties;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentCategoryResource;
import ru.elrinex.middleware.model.vod.VodContentCategory;

/**
 * Category grid of the content categories screen, in position order unless a column sort is
 * chosen. Categories are ordered by dragging (their positions, POST /vod_content_category/all/ordered).
 */
public class VodContentCategoryGridPresenter extends AbstractGridPresenter<VodContentCategory, Integer,
        VodContentCategoryResource, VodContentCategoryEditorPresenter> {

    /**
     * Saving the order happens in the view, so it holds its own delegate. Its handler type is the
     * plain UiHandlers interface, so no custom handler methods are declared.
     */
    static class View extends AbstractGridViewWithUiHandlers<VodContentCategory, Integer, VodContentCategoryGrid, UiHandlers>
            implements HasDragAndDropUIHandlers<VodContentCategory> {

        /**
         * A second injection of the delegate type the presenter also gets; saveOrderedList is its
         * only user.
         */
        private final ResourceDelegate<VodContentCategoryResource> resourceDelegate;

        @Inject
        public View(VodContentCategoryGrid grid, VodContentCategoryProperties properties,
                    ResourceDelegate<VodContentCategoryResource> resourceDelegate) {
            // Hands the base the position value provider, the same property the loader uses as its
            // default sort field.
            super(grid, properties.position());
            this.resourceDelegate = resourceDelegate;
        }

        @Override
        protected void saveOrderedList(AsyncCallback callback, List<VodContentCategory> entitiesList) {
            // withCallback attaches the base's callback to this single call; the whole list is
            // sent in its new order.
            resourceDelegate.withCallback(callback).saveOrderedList(entitiesList);
        }
    }

    @Inject
    public VodContentCategoryGridPresenter(EventBus eventBus, View view,
                                           ResourceDelegate<VodContentCategoryResource> resourceDelegate,
                                           VodContentCategoryProperties properties) {
        // VodContentCategoryProperties must be passed here, since the loader override casts
        // propertyAccess back to it.
        super(eventBus, view, VodContentCategory.class, resourceDelegate, properties);
    }

    /**
     * Called from the base constructor, where propertyAccess and resourceDelegate are already set
     * (and this class's own fields are not).
     */
    @Override
    protected RestPagingLoader<VodContentCategory, Integer, VodContentCategoryResource> createRestPagingLoader() {
        // An anonymous RestPagingLoader that overrides both sort defaults; any other loading
        // behaviour is the base's.
        return new RestPagingLoader<VodContentCategory, Integer, VodContentCategoryResource>(
                new RestProxy<VodContentCategory, Integer, VodContentCategoryResource>(resourceDelegate)) {
            @Override
            protected String getDefaultSortField() {
                // The cast holds because this class's constructor always passes
                // VodContentCategoryProperties to the base.
                return ((VodContentCategoryProperties) propertyAccess).position().getPath();
            }

            @Override
            protected SortDir getDefaultSortDir() {
                // Lowest position first: categories at positions 0, 1 and 2 are shown top to
                // bottom in that order.
                return SortDir.ASC;
            }
        };
    }
}
