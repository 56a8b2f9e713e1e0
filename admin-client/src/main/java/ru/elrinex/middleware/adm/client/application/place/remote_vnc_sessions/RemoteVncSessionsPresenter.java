/*
 * Declares the place reached by remote_vnc_sessions. It fills the shared GridPlaceView with the
 * injected VncSessionHistoryGridPresenter and takes its title from mainMenu_remoteVncSessions.
 */
package ru.elrinex.middleware.adm.client.application.place.remote_vnc_sessions;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.VncSessionHistoryGridPresenter;

public class RemoteVncSessionsPresenter extends GridPlacePresenter<RemoteVncSessionsPresenter.MyProxy> {

    /**
     * Navigation finds this place only through the remote_vnc_sessions string. The standard proxy
     * loads it without code splitting.
     */
    @ProxyStandard
    @NameToken("remote_vnc_sessions")
    interface MyProxy extends ProxyPlace<RemoteVncSessionsPresenter> {
    }

    /**
     * Gin injects every argument. The grid handed over is VncSessionHistoryGridPresenter, and the
     * title text is resolved here before forwarding.
     */
    @Inject
    RemoteVncSessionsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, VncSessionHistoryGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_remoteVncSessions());
    }
}
