/*
 * Binds Tarif rows, keyed by Integer ids, to the generic grid presenter, which handles loading and
 * editing from the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.TarifGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.tarif.TarifEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.api.admin.resource.TarifResource;
import ru.elrinex.middleware.model.Tarif;

public class TarifGridPresenter extends AbstractGridPresenter<Tarif, Integer, TarifResource, TarifEditorPresenter> {

    /**
     * Passes the injected TarifGrid to the generic view unchanged; add and delete keep their base
     * state.
     */
    static class View extends AbstractGridView<Tarif, Integer, TarifGrid> {

        @Inject
        public View(TarifGrid grid) {
            super(grid);
        }
    }

    /**
     * Injected arguments go straight to the base constructor.
     */
    @Inject
    public TarifGridPresenter(EventBus eventBus, View view, ResourceDelegate<TarifResource> resourceDelegate,
                             TarifProperties properties) {
        super(eventBus, view, Tarif.class, resourceDelegate, properties);
    }
}
