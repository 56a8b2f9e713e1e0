/*
 * Declares the providers place as a grid screen: the shared GridPlaceView carrying the injected
 * ProviderGridPresenter, titled by mainMenu_providers.
 */
package ru.elrinex.middleware.adm.client.application.place.providers;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.ProviderGridPresenter;

public class ProvidersPresenter extends GridPlacePresenter<ProvidersPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("providers")
    interface MyProxy extends ProxyPlace<ProvidersPresenter> {
    }

    /**
     * Gin provides the event bus, view, proxy, grid and messages. Only the title is computed here
     * before the arguments are forwarded.
     */
    @Inject
    ProvidersPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, ProviderGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_providers());
    }
}
