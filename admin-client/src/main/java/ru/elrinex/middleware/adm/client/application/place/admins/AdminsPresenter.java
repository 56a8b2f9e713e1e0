/*
 * Defines the admins place: a GridPlacePresenter subclass that supplies the admin grid widget and
 * a localized menu caption as its title. All display and grid handling come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.place.admins;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.AdminGridPresenter;

public class AdminsPresenter extends GridPlacePresenter<AdminsPresenter.MyProxy> {

    /**
     * The fragment token "admins" reveals this place; the standard proxy keeps the presenter out
     * of split code.
     */
    @ProxyStandard
    @NameToken("admins")
    interface MyProxy extends ProxyPlace<AdminsPresenter> {
    }

    @Inject
    AdminsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, AdminGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_admins());
    }
}
