/*
 * Declares the persons place as a grid screen: the shared GridPlaceView holding the injected
 * PersonGridPresenter.
 */
package ru.elrinex.middleware.adm.client.application.place.persons;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.vod.PersonGridPresenter;

public class PersonsPresenter extends GridPlacePresenter<PersonsPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("persons")
    interface MyProxy extends ProxyPlace<PersonsPresenter> {
    }

    /**
     * All arguments come from Gin and go unchanged to GridPlacePresenter, apart from the title,
     * which is resolved from mainMenu_persons here.
     */
    @Inject
    PersonsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, PersonGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_persons());
    }
}
