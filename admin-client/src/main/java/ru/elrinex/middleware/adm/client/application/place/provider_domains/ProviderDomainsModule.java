/*
 * Registers ProviderDomainsPresenter with its proxy in Gin, so the provider_domains place can be
 * instantiated.
 */
package ru.elrinex.middleware.adm.client.application.place.provider_domains;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ProviderDomainsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ProviderDomainsPresenter.class, ProviderDomainsPresenter.MyProxy.class);
    }
}
