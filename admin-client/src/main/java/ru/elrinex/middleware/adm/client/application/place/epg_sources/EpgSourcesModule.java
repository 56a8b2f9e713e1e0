/*
 * Registers EpgSourcesPresenter and its generated proxy with the injector so the EPG sources place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.epg_sources;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class EpgSourcesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(EpgSourcesPresenter.class, EpgSourcesPresenter.MyProxy.class);
    }
}
