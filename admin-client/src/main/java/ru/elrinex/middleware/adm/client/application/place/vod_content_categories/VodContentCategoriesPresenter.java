/*
 * Declares the vod_content_categories place. It fills the shared GridPlaceView with the injected
 * VodContentCategoryGridPresenter and takes its title from mainMenu_VodContentCategories, whose
 * key starts with a capital V unlike its siblings.
 */
package ru.elrinex.middleware.adm.client.application.place.vod_content_categories;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.vod.VodContentCategoryGridPresenter;

public class VodContentCategoriesPresenter extends GridPlacePresenter<VodContentCategoriesPresenter.MyProxy> {

    /**
     * Navigation reaches this place only through the exact vod_content_categories string. The
     * standard proxy means no code splitting.
     */
    @ProxyStandard
    @NameToken("vod_content_categories")
    interface MyProxy extends ProxyPlace<VodContentCategoriesPresenter> {
    }

    /**
     * Gin supplies every argument. The message is resolved once here and passed on as the title
     * with the rest.
     */
    @Inject
    VodContentCategoriesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, VodContentCategoryGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_VodContentCategories());
    }
}
