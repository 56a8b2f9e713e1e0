/*
 * Binds the settings presenter, its view interface with ConfigItemsView as the implementation, and
 * its proxy. Unlike the grid places, this place has its own view.
 */
package ru.elrinex.middleware.adm.client.application.place.config_items;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ConfigItemsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ConfigItemsPresenter.class, ConfigItemsPresenter.MyView.class, ConfigItemsView.class,
                ConfigItemsPresenter.MyProxy.class);
    }
}
