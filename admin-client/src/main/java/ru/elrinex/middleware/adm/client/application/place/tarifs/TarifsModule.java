/*
 * Binds TarifsPresenter to its proxy in Gin, so the tarifs place can be created on navigation.
 */
package ru.elrinex.middleware.adm.client.application.place.tarifs;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class TarifsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(TarifsPresenter.class, TarifsPresenter.MyProxy.class);
    }
}
