/*
 * Registers DeviceTagsPresenter and its generated proxy with the injector so the device tags place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.device_tags;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class DeviceTagsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(DeviceTagsPresenter.class, DeviceTagsPresenter.MyProxy.class);
    }
}
