/*
 * Grid presenter for CAS servers. It only binds CasServerGrid, CasServerProperties and the
 * matching REST resource to AbstractGridPresenter, with CasServerEditorPresenter as the editor
 * type, and adds nothing of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.CasServerGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.cas_server.CasServerEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.CasServerProperties;
import ru.elrinex.middleware.api.admin.resource.CasServerResource;
import ru.elrinex.middleware.model.CasServer;

public class CasServerGridPresenter extends AbstractGridPresenter<CasServer, Integer, CasServerResource, CasServerEditorPresenter> {

    /**
     * Wraps the injected CasServerGrid in the generic grid view that the presenter constructor
     * receives by injection.
     */
    static class View extends AbstractGridView<CasServer, Integer, CasServerGrid> {

        @Inject
        public View(CasServerGrid grid) {
            super(grid);
        }
    }

    @Inject
    public CasServerGridPresenter(EventBus eventBus, View view, ResourceDelegate<CasServerResource> resourceDelegate,
                             CasServerProperties properties) {
        // CasServer.class tells the base which entity type the grid lists.
        super(eventBus, view, CasServer.class, resourceDelegate, properties);
    }
}
