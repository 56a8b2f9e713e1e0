/*
 * Defines the device tags place: a GridPlacePresenter subclass that supplies the device tag grid
 * widget and a localized menu caption as its title. All display and grid handling come from the
 * base class.
 */
package ru.elrinex.middleware.adm.client.application.place.device_tags;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.DeviceTagGridPresenter;

public class DeviceTagsPresenter extends GridPlacePresenter<DeviceTagsPresenter.MyProxy> {

    /**
     * The fragment token "device_tags" reveals this place; the standard proxy keeps the presenter
     * out of split code.
     */
    @ProxyStandard
    @NameToken("device_tags")
    interface MyProxy extends ProxyPlace<DeviceTagsPresenter> {
    }

    @Inject
    DeviceTagsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, DeviceTagGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_deviceTags());
    }
}
