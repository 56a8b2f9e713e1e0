/*
 * Registers DeviceTypesPresenter and its generated proxy with the injector so the device types
 * place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.device_types;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class DeviceTypesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(DeviceTypesPresenter.class, DeviceTypesPresenter.MyProxy.class);
    }
}
