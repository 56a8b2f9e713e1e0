/*
 * Declares the place reached by right_holders. It shows the injected RightHolderGridPresenter in
 * the shared GridPlaceView, titled by mainMenu_rightHolders.
 */
package ru.elrinex.middleware.adm.client.application.place.right_holders;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.RightHolderGridPresenter;

public class RightHoldersPresenter extends GridPlacePresenter<RightHoldersPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("right_holders")
    interface MyProxy extends ProxyPlace<RightHoldersPresenter> {
    }

    /**
     * Gin supplies each argument. The message is read once, so the title stays fixed for the
     * presenter's lifetime.
     */
    @Inject
    RightHoldersPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, RightHolderGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_rightHolders());
    }
}
