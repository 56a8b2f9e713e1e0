/*
 * Account tags screen. The account_tags token reveals the shared grid place view holding the
 * account tag grid, headed by the main menu's text for account tags.
 */
package ru.elrinex.middleware.adm.client.application.place.account_tags;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.AccountTagGridPresenter;

public class AccountTagsPresenter extends GridPlacePresenter<AccountTagsPresenter.MyProxy> {

    /**
     * ProxyStandard: the presenter is loaded with the rest of the application rather than split
     * out.
     */
    @ProxyStandard
    @NameToken("account_tags")
    interface MyProxy extends ProxyPlace<AccountTagsPresenter> {
    }

    @Inject
    AccountTagsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, AccountTagGridPresenter gridPresenter, AdmMessages messages) {
        // The heading uses the same message as the main menu entry, so the screen title and the
        // menu link read alike.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_accountTags());
    }
}
