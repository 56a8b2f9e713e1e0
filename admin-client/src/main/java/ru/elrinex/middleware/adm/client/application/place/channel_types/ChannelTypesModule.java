/*
 * Registers ChannelTypesPresenter and its generated proxy with the injector so the channel types
 * place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.channel_types;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ChannelTypesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ChannelTypesPresenter.class, ChannelTypesPresenter.MyProxy.class);
    }
}
