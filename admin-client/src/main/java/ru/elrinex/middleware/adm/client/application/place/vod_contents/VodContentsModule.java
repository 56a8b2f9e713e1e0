/*
 * Binds VodContentsPresenter and its proxy in Gin, so the vod_contents place can be instantiated.
 */
package ru.elrinex.middleware.adm.client.application.place.vod_contents;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class VodContentsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(VodContentsPresenter.class, VodContentsPresenter.MyProxy.class);
    }
}
