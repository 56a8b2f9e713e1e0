/*
 * Registers CasServersPresenter and its generated proxy with the injector so the CAS servers place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.cas_servers;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class CasServersModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(CasServersPresenter.class, CasServersPresenter.MyProxy.class);
    }
}
