/*
 * Registers WeatherPresenter with its proxy in Gin, so the weather place can be created.
 */
package ru.elrinex.middleware.adm.client.application.place.weather;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class WeatherModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(WeatherPresenter.class, WeatherPresenter.MyProxy.class);
    }
}
