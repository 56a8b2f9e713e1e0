/*
 * Registers EpgEventsPresenter and its generated proxy with the injector so the EPG events place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.epg_events;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class EpgEventsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(EpgEventsPresenter.class, EpgEventsPresenter.MyProxy.class);
    }
}
