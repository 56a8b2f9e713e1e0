/*
 * Binds FavoriteGroup rows, keyed by Integer ids, to the generic grid presenter; the base class
 * provides all loading and editing from the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.FavoriteGroupGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.favorite_group.FavoriteGroupEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.FavoriteGroupProperties;
import ru.elrinex.middleware.api.admin.resource.FavoriteGroupResource;
import ru.elrinex.middleware.model.FavoriteGroup;

public class FavoriteGroupGridPresenter extends AbstractGridPresenter<FavoriteGroup, Integer, FavoriteGroupResource, FavoriteGroupEditorPresenter> {

    /**
     * Passes the injected FavoriteGroupGrid to the generic view unchanged; add and delete stay as
     * the base view sets them.
     */
    static class View extends AbstractGridView<FavoriteGroup, Integer, FavoriteGroupGrid> {

        @Inject
        public View(FavoriteGroupGrid grid) {
            super(grid);
        }
    }

    /**
     * Arguments come from the injector and are forwarded unchanged to the base constructor.
     */
    @Inject
    public FavoriteGroupGridPresenter(EventBus eventBus, View view, ResourceDelegate<FavoriteGroupResource> resourceDelegate,
                             FavoriteGroupProperties properties) {
        super(eventBus, view, FavoriteGroup.class, resourceDelegate, properties);
    }
}
