/*
 * Registers ProvidersPresenter with its proxy in Gin, so the providers place can be created.
 */
package ru.elrinex.middleware.adm.client.application.place.providers;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ProvidersModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ProvidersPresenter.class, ProvidersPresenter.MyProxy.class);
    }
}
