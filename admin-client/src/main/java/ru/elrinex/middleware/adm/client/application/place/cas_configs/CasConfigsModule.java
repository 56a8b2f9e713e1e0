/*
 * Registers CasConfigsPresenter and its generated proxy with the injector so the CAS configs place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.cas_configs;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class CasConfigsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(CasConfigsPresenter.class, CasConfigsPresenter.MyProxy.class);
    }
}
