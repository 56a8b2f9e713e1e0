/*
 * Binds EpgSource rows, keyed by Integer ids, to the generic grid presenter, which does loading
 * and editing from the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.EpgSourceGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.epg_source.EpgSourceEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.EpgSourceProperties;
import ru.elrinex.middleware.api.admin.resource.EpgSourceResource;
import ru.elrinex.middleware.model.EpgSource;

public class EpgSourceGridPresenter extends AbstractGridPresenter<EpgSource, Integer, EpgSourceResource, EpgSourceEditorPresenter> {

    /**
     * Passes the injected EpgSourceGrid to the generic view unchanged; both toolbar buttons keep
     * their base state.
     */
    static class View extends AbstractGridView<EpgSource, Integer, EpgSourceGrid> {

        @Inject
        public View(EpgSourceGrid grid) {
            super(grid);
        }
    }

    /**
     * Every injected argument goes straight to the base constructor.
     */
    @Inject
    public EpgSourceGridPresenter(EventBus eventBus, View view, ResourceDelegate<EpgSourceResource> resourceDelegate,
                                  EpgSourceProperties properties) {
        super(eventBus, view, EpgSource.class, resourceDelegate, properties);
    }
}
