/*
 * Binds RightHolder rows, keyed by Integer ids, to the generic grid presenter, which supplies
 * loading and editing from the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.RightHolderGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.right_holder.RightHolderEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderProperties;
import ru.elrinex.middleware.api.admin.resource.RightHolderResource;
import ru.elrinex.middleware.model.RightHolder;

public class RightHolderGridPresenter extends AbstractGridPresenter<RightHolder, Integer, RightHolderResource, RightHolderEditorPresenter> {

    /**
     * Passes the injected RightHolderGrid to the generic view unchanged; both toolbar buttons keep
     * their base state.
     */
    static class View extends AbstractGridView<RightHolder, Integer, RightHolderGrid> {

        @Inject
        public View(RightHolderGrid grid) {
            super(grid);
        }
    }

    /**
     * All arguments are injected and forwarded unchanged to the base constructor.
     */
    @Inject
    public RightHolderGridPresenter(EventBus eventBus, View view, ResourceDelegate<RightHolderResource> resourceDelegate,
                             RightHolderProperties properties) {
        super(eventBus, view, RightHolder.class, resourceDelegate, properties);
    }
}
