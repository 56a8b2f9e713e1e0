/*
 * Binds the home presenter, its view interface with HomeView as the implementation, and its proxy
 * for injection.
 */
package ru.elrinex.middleware.adm.client.application.place.home;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class HomeModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(HomePresenter.class, HomePresenter.MyView.class, HomeView.class, HomePresenter.MyProxy.class);
    }
}
