/*
 * Binds TarifTag rows, keyed by Integer ids, to the generic grid presenter, which supplies loading
 * and editing from the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.TarifTagGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.tarif_tag.TarifTagEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.TarifTagProperties;
import ru.elrinex.middleware.api.admin.resource.TarifTagResource;
import ru.elrinex.middleware.model.TarifTag;

public class TarifTagGridPresenter extends AbstractGridPresenter<TarifTag, Integer, TarifTagResource, TarifTagEditorPresenter> {

    /**
     * Passes the injected TarifTagGrid to the generic view unchanged; both toolbar buttons keep
     * their base state.
     */
    static class View extends AbstractGridView<TarifTag, Integer, TarifTagGrid> {

        @Inject
        public View(TarifTagGrid grid) {
            super(grid);
        }
    }

    /**
     * All arguments come from the injector and go unchanged to the base constructor.
     */
    @Inject
    public TarifTagGridPresenter(EventBus eventBus, View view, ResourceDelegate<TarifTagResource> resourceDelegate,
                             TarifTagProperties properties) {
        super(eventBus, view, TarifTag.class, resourceDelegate, properties);
    }
}
