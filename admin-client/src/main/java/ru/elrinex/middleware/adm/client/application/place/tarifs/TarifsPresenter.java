/*
 * Declares the place reached by tarifs. It shows the injected TarifGridPresenter in the shared
 * GridPlaceView under the mainMenu_tarifs heading.
 */
package ru.elrinex.middleware.adm.client.application.place.tarifs;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.TarifGridPresenter;

public class TarifsPresenter extends GridPlacePresenter<TarifsPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("tarifs")
    interface MyProxy extends ProxyPlace<TarifsPresenter> {
    }

    /**
     * All arguments come from Gin. The title is fixed at construction from the resolved message.
     */
    @Inject
    TarifsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, TarifGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_tarifs());
    }
}
