/*
 * Declares the place named provider_domains. It renders the injected ProviderDomainGridPresenter
 * inside the shared GridPlaceView, under the mainMenu_providerDomains title.
 */
package ru.elrinex.middleware.adm.client.application.place.provider_domains;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.ProviderDomainGridPresenter;

public class ProviderDomainsPresenter extends GridPlacePresenter<ProviderDomainsPresenter.MyProxy> {

    /**
     * The token provider_domains must match character for character in any link, because
     * navigation resolves places by this string alone.
     */
    @ProxyStandard
    @NameToken("provider_domains")
    interface MyProxy extends ProxyPlace<ProviderDomainsPresenter> {
    }

    /**
     * Gin injects everything. The constructor only forwards the arguments to GridPlacePresenter,
     * handing over the title text already read from messages.
     */
    @Inject
    ProviderDomainsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, ProviderDomainGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_providerDomains());
    }
}
