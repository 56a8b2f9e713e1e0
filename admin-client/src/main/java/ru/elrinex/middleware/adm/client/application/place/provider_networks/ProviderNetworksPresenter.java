/*
 * Declares the place reached by provider_networks. It shows the injected
 * ProviderNetworkGridPresenter within the shared GridPlaceView and takes its heading from
 * mainMenu_providerNetworks.
 */
package ru.elrinex.middleware.adm.client.application.place.provider_networks;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.ProviderNetworkGridPresenter;

public class ProviderNetworksPresenter extends GridPlacePresenter<ProviderNetworksPresenter.MyProxy> {

    /**
     * A standard proxy, so no code splitting. The name token is the exact string navigation and
     * links use to reach this screen.
     */
    @ProxyStandard
    @NameToken("provider_networks")
    interface MyProxy extends ProxyPlace<ProviderNetworksPresenter> {
    }

    /**
     * Each argument is supplied by Gin. The message is evaluated once here, so the heading stays
     * fixed for the presenter's lifetime.
     */
    @Inject
    ProviderNetworksPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, ProviderNetworkGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_providerNetworks());
    }
}
