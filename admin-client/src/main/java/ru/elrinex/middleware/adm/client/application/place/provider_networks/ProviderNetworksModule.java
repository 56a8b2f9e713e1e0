/*
 * Binds ProviderNetworksPresenter and its proxy in Gin, so the provider_networks place can be
 * revealed.
 */
package ru.elrinex.middleware.adm.client.application.place.provider_networks;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ProviderNetworksModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ProviderNetworksPresenter.class, ProviderNetworksPresenter.MyProxy.class);
    }
}
