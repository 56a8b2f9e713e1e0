/*
 * Defines the CAS configs place: a GridPlacePresenter subclass that supplies the CAS config grid
 * widget and a localized menu caption as its title. All display and grid handling come from the
 * base class.
 */
package ru.elrinex.middleware.adm.client.application.place.cas_configs;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.CasConfigGridPresenter;

public class CasConfigsPresenter extends GridPlacePresenter<CasConfigsPresenter.MyProxy> {

    /**
     * The fragment token "cas_configs" reveals this place; the standard proxy keeps the presenter
     * out of split code.
     */
    @ProxyStandard
    @NameToken("cas_configs")
    interface MyProxy extends ProxyPlace<CasConfigsPresenter> {
    }

    @Inject
    CasConfigsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, CasConfigGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_casConfigs());
    }
}
