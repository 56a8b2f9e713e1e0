/*
 * Connects the right holder contract editor view to the generic editor presenter for
 * RightHolderContract with Integer ids, passing its REST resource delegate and grid property
 * access. Nothing is overridden, so loading, saving and window handling all come from the base
 * class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.right_holder_contract;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderContractProperties;
import ru.elrinex.middleware.api.admin.resource.RightHolderContractResource;
import ru.elrinex.middleware.model.RightHolderContract;

public class RightHolderContractEditorPresenter extends AbstractEditorPresenter<RightHolderContract, Integer, RightHolderContractResource> {

    @Inject
    public RightHolderContractEditorPresenter(EventBus eventBus, RightHolderContractEditorView view, ResourceDelegate<RightHolderContractResource> resourceDelegate,
                               RightHolderContractProperties properties) {
        super(eventBus, view, RightHolderContract.class, resourceDelegate, properties);
    }
}
