/*
 * Declares the tarif_tags place as a grid screen. The shared GridPlaceView carries the injected
 * TarifTagGridPresenter, titled by mainMenu_tarifTags.
 */
package ru.elrinex.middleware.adm.client.application.place.tarif_tags;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.TarifTagGridPresenter;

public class TarifTagsPresenter extends GridPlacePresenter<TarifTagsPresenter.MyProxy> {

    /**
     * Links must use exactly tarif_tags, spelled as it stands, to reach this place. A standard
     * proxy means no code splitting.
     */
    @ProxyStandard
    @NameToken("tarif_tags")
    interface MyProxy extends ProxyPlace<TarifTagsPresenter> {
    }

    /**
     * Gin injects each argument. The constructor forwards them, resolving only the title string
     * here.
     */
    @Inject
    TarifTagsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, TarifTagGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_tarifTags());
    }
}
