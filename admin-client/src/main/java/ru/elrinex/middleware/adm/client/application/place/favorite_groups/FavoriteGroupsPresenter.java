/*
 * Defines the favorite groups place: a GridPlacePresenter subclass that supplies the favorite
 * group grid widget and a localized menu caption as its title. All display and grid handling come
 * from the shared base class.
 */
package ru.elrinex.middleware.adm.client.application.place.favorite_groups;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.FavoriteGroupGridPresenter;

public class FavoriteGroupsPresenter extends GridPlacePresenter<FavoriteGroupsPresenter.MyProxy> {

    /**
     * The fragment token "favorite_groups" reveals this place; the standard proxy keeps the
     * presenter out of split code.
     */
    @ProxyStandard
    @NameToken("favorite_groups")
    interface MyProxy extends ProxyPlace<FavoriteGroupsPresenter> {
    }

    @Inject
    FavoriteGroupsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, FavoriteGroupGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_favoriteGroups());
    }
}
