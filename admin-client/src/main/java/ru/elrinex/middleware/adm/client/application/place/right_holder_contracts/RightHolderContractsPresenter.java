/*
 * Declares the right_holder_contracts place as a grid screen. The shared GridPlaceView hosts the
 * injected RightHolderContractGridPresenter under the mainMenu_rightHolderContracts heading.
 */
package ru.elrinex.middleware.adm.client.application.place.right_holder_contracts;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.RightHolderContractGridPresenter;

public class RightHolderContractsPresenter extends GridPlacePresenter<RightHolderContractsPresenter.MyProxy> {

    /**
     * Links must use the exact right_holder_contracts string, since the place manager resolves
     * places by token. A standard proxy means no code splitting.
     */
    @ProxyStandard
    @NameToken("right_holder_contracts")
    interface MyProxy extends ProxyPlace<RightHolderContractsPresenter> {
    }

    /**
     * All arguments come from Gin. The constructor only forwards them, with the title already
     * resolved from messages.
     */
    @Inject
    RightHolderContractsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, RightHolderContractGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_rightHolderContracts());
    }
}
