/*
 * Binds RightHolderContract rows, keyed by Integer ids, to the generic grid presenter, which
 * handles loading and editing from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.RightHolderContractGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.right_holder_contract.RightHolderContractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderContractProperties;
import ru.elrinex.middleware.api.admin.resource.RightHolderContractResource;
import ru.elrinex.middleware.model.RightHolderContract;

public class RightHolderContractGridPresenter extends AbstractGridPresenter<RightHolderContract, Integer, RightHolderContractResource, RightHolderContractEditorPresenter> {

    /**
     * Passes the injected RightHolderContractGrid to the generic view unchanged; the add and
     * delete buttons keep the state the base view gives them.
     */
    static class View extends AbstractGridView<RightHolderContract, Integer, RightHolderContractGrid> {

        @Inject
        public View(RightHolderContractGrid grid) {
            super(grid);
        }
    }

    /**
     * Every injected argument is forwarded as it is to the base constructor.
     */
    @Inject
    public RightHolderContractGridPresenter(EventBus eventBus, View view, ResourceDelegate<RightHolderContractResource> resourceDelegate,
                             RightHolderContractProperties properties) {
        super(eventBus, view, RightHolderContract.class, resourceDelegate, properties);
    }
}
