/*
 * Registers ChannelsPresenter and its generated proxy with the injector so the channels place can
 * be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.channels;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ChannelsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ChannelsPresenter.class, ChannelsPresenter.MyProxy.class);
    }
}
