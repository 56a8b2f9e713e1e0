/*
 * Grid presenter for admins. It only binds AdminGrid, AdminProperties and the admin REST resource
 * to AbstractGridPresenter, with AdminEditorPresenter as the editor type, and adds no behavior of
 * its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.AdminGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.admin.AdminEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AdminProperties;
import ru.elrinex.middleware.api.admin.resource.AdminResource;
import ru.elrinex.middleware.model.Admin;

public class AdminGridPresenter extends AbstractGridPresenter<Admin, Integer, AdminResource, AdminEditorPresenter> {

    /**
     * Wraps the injected AdminGrid in the generic grid view that the presenter constructor
     * receives.
     */
    static class View extends AbstractGridView<Admin, Integer, AdminGrid> {

        @Inject
        public View(AdminGrid grid) {
            super(grid);
        }
    }

    @Inject
    public AdminGridPresenter(EventBus eventBus, View view, ResourceDelegate<AdminResource> resourceDelegate,
                             AdminProperties properties) {
        // Admin.class tells the base which entity type the grid lists.
        super(eventBus, view, Admin.class, resourceDelegate, properties);
    }
}
