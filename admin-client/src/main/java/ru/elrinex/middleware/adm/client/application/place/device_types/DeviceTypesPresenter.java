/*
 * Defines the device types place: a GridPlacePresenter subclass that supplies the device type grid
 * widget and a localized menu caption as its title. All display and grid handling come from the
 * shared base class.
 */
package ru.elrinex.middleware.adm.client.application.place.device_types;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.DeviceTypeGridPresenter;

public class DeviceTypesPresenter extends GridPlacePresenter<DeviceTypesPresenter.MyProxy> {

    /**
     * The fragment token "device_types" reveals this place; the standard proxy keeps the presenter
     * out of split code.
     */
    @ProxyStandard
    @NameToken("device_types")
    interface MyProxy extends ProxyPlace<DeviceTypesPresenter> {
    }

    @Inject
    DeviceTypesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, DeviceTypeGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_deviceTypes());
    }
}
