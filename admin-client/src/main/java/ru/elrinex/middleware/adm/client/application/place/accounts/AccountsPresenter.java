/*
 * Defines the accounts place: a GridPlacePresenter subclass that supplies the account grid widget
 * and a localized menu caption as its title. All display and grid handling come from the base
 * class.
 */
package ru.elrinex.middleware.adm.client.application.place.accounts;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.AccountGridPresenter;

public class AccountsPresenter extends GridPlacePresenter<AccountsPresenter.MyProxy> {

    /**
     * The fragment token "accounts" reveals this place; the standard proxy keeps the presenter out
     * of split code.
     */
    @ProxyStandard
    @NameToken("accounts")
    interface MyProxy extends ProxyPlace<AccountsPresenter> {
    }

    @Inject
    AccountsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, AccountGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_accounts());
    }
}
