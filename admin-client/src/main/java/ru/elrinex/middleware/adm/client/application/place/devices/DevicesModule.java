/*
 * Registers DevicesPresenter and its generated proxy with the injector so the devices place can be
 * built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.devices;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class DevicesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(DevicesPresenter.class, DevicesPresenter.MyProxy.class);
    }
}
