/*
 * Declares the place reached by the person_roles token. The screen is a GridPlacePresenter that
 * shows the injected PersonRoleGridPresenter inside the shared GridPlaceView.
 */
package ru.elrinex.middleware.adm.client.application.place.person_roles;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.vod.PersonRoleGridPresenter;

public class PersonRolesPresenter extends GridPlacePresenter<PersonRolesPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("person_roles")
    interface MyProxy extends ProxyPlace<PersonRolesPresenter> {
    }

    /**
     * Gin supplies every argument. The constructor passes the resolved mainMenu_personRoles text
     * rather than the messages object, so the title is fixed when the presenter is built.
     */
    @Inject
    PersonRolesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, PersonRoleGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_personRoles());
    }
}
