/*
 * Binds DvrServer rows, keyed by Integer ids, to the generic grid presenter, which handles loading
 * and editing from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.DvrServerGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.dvr_server.DvrServerEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DvrServerProperties;
import ru.elrinex.middleware.api.admin.resource.DvrServerResource;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

public class DvrServerGridPresenter extends AbstractGridPresenter<DvrServer, Integer, DvrServerResource, DvrServerEditorPresenter> {

    /**
     * Passes the injected DvrServerGrid to the generic view unchanged; add and delete stay as the
     * base view sets them.
     */
    static class View extends AbstractGridView<DvrServer, Integer, DvrServerGrid> {

        @Inject
        public View(DvrServerGrid grid) {
            super(grid);
        }
    }

    /**
     * Every argument is injected and forwarded unchanged to the base constructor.
     */
    @Inject
    public DvrServerGridPresenter(EventBus eventBus, View view, ResourceDelegate<DvrServerResource> resourceDelegate,
                             DvrServerProperties properties) {
        super(eventBus, view, DvrServer.class, resourceDelegate, properties);
    }
}
