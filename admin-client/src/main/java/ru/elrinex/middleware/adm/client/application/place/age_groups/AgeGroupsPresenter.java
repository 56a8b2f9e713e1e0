/*
 * Defines the age groups place: a GridPlacePresenter subclass that supplies the age group grid
 * widget and a localized menu caption as its title. All display and grid handling come from the
 * base class.
 */
package ru.elrinex.middleware.adm.client.application.place.age_groups;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.AgeGroupGridPresenter;

public class AgeGroupsPresenter extends GridPlacePresenter<AgeGroupsPresenter.MyProxy> {

    /**
     * The fragment token "age_groups" reveals this place; the standard proxy keeps the presenter
     * out of split code.
     */
    @ProxyStandard
    @NameToken("age_groups")
    interface MyProxy extends ProxyPlace<AgeGroupsPresenter> {
    }

    @Inject
    AgeGroupsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, AgeGroupGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_ageGroups());
    }
}
