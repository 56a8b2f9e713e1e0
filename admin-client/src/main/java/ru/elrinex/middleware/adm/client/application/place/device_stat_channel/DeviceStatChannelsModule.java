/*
 * Registers DeviceStatChannelsPresenter and its generated proxy with the injector so the channel
 * statistics place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.device_stat_channel;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class DeviceStatChannelsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(DeviceStatChannelsPresenter.class, DeviceStatChannelsPresenter.MyProxy.class);
    }
}
