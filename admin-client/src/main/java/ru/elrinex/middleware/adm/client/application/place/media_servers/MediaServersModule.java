/*
 * Registers MediaServersPresenter and its generated proxy with the injector so the media servers
 * place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.media_servers;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class MediaServersModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(MediaServersPresenter.class, MediaServersPresenter.MyProxy.class);
    }
}
