/*
 * Grid presenter for CAS configurations. It only binds CasConfigGrid, CasConfigProperties and the
 * matching REST resource to AbstractGridPresenter, with CasConfigEditorPresenter as the editor
 * type, and adds nothing of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.CasConfigGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.cas_config.CasConfigEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.CasConfigProperties;
import ru.elrinex.middleware.api.admin.resource.CasConfigResource;
import ru.elrinex.middleware.model.CasConfig;

public class CasConfigGridPresenter extends AbstractGridPresenter<CasConfig, Integer, CasConfigResource, CasConfigEditorPresenter> {

    /**
     * Wraps the injected CasConfigGrid in the generic grid view that the presenter constructor
     * receives by injection.
     */
    static class View extends AbstractGridView<CasConfig, Integer, CasConfigGrid> {

        @Inject
        public View(CasConfigGrid grid) {
            super(grid);
        }
    }

    @Inject
    public CasConfigGridPresenter(EventBus eventBus, View view, ResourceDelegate<CasConfigResource> resourceDelegate,
                             CasConfigProperties properties) {
        // CasConfig.class tells the base which entity type the grid lists.
        super(eventBus, view, CasConfig.class, resourceDelegate, properties);
    }
}
