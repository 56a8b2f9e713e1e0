/*
 * Defines the EPG events place: a GridPlacePresenter subclass that supplies the EPG event grid
 * widget and a localized menu caption as its title. All display and grid handling come from the
 * base class.
 */
package ru.elrinex.middleware.adm.client.application.place.epg_events;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.EpgEventGridPresenter;

public class EpgEventsPresenter extends GridPlacePresenter<EpgEventsPresenter.MyProxy> {

    /**
     * The fragment token "epg_events" reveals this place; the standard proxy keeps the presenter
     * out of split code.
     */
    @ProxyStandard
    @NameToken("epg_events")
    interface MyProxy extends ProxyPlace<EpgEventsPresenter> {
    }

    @Inject
    EpgEventsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, EpgEventGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_epgEvents());
    }
}
