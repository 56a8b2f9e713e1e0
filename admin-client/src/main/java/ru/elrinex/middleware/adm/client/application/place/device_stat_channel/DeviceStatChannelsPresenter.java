/*
 * Defines the channel statistics place: a GridPlacePresenter subclass that supplies the device
 * statistics channel grid widget and a localized menu caption as its title. All display and grid
 * handling come from the shared base class.
 */
package ru.elrinex.middleware.adm.client.application.place.device_stat_channel;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.DeviceStatChannelGridPresenter;

public class DeviceStatChannelsPresenter extends GridPlacePresenter<DeviceStatChannelsPresenter.MyProxy> {

    /**
     * The token is the singular "device_stat_channel", unlike the package-style plural class name;
     * links must use this exact string.
     */
    @ProxyStandard
    @NameToken("device_stat_channel")
    interface MyProxy extends ProxyPlace<DeviceStatChannelsPresenter> {
    }

    @Inject
    DeviceStatChannelsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, DeviceStatChannelGridPresenter gridPresenter, AdmMessages messages) {
        // The title comes from the channel statistics menu entry, not from a device-named message.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_channelStatistics());
    }
}
