/*
 * Registers DvrServersPresenter and its generated proxy with the injector so the DVR servers place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.dvr_servers;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class DvrServersModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(DvrServersPresenter.class, DvrServersPresenter.MyProxy.class);
    }
}
