/*
 * Defines the devices place: a GridPlacePresenter subclass that supplies the device grid widget
 * and a localized menu caption as its title. All display and grid handling come from the base
 * class.
 */
package ru.elrinex.middleware.adm.client.application.place.devices;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.DeviceGridPresenter;

public class DevicesPresenter extends GridPlacePresenter<DevicesPresenter.MyProxy> {

    /**
     * The fragment token "devices" reveals this place; the standard proxy keeps the presenter out
     * of split code.
     */
    @ProxyStandard
    @NameToken("devices")
    interface MyProxy extends ProxyPlace<DevicesPresenter> {
    }

    @Inject
    DevicesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, DeviceGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_devices());
    }
}
