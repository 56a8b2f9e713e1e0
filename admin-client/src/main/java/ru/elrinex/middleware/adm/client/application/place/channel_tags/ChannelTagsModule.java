/*
 * Registers ChannelTagsPresenter and its generated proxy with the injector so the channel tags
 * place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.channel_tags;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ChannelTagsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ChannelTagsPresenter.class, ChannelTagsPresenter.MyProxy.class);
    }
}
