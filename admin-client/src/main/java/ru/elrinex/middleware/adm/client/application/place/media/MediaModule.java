/*
 * Registers MediaPresenter and its generated proxy with the injector so the media place can be
 * built.
 */
package ru.elrinex.middleware.adm.client.application.place.media;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class MediaModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(MediaPresenter.class, MediaPresenter.MyProxy.class);
    }
}
