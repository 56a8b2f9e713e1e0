/*
 * Registers FavoriteGroupsPresenter and its generated proxy with the injector so the favorite
 * groups place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.favorite_groups;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class FavoriteGroupsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(FavoriteGroupsPresenter.class, FavoriteGroupsPresenter.MyProxy.class);
    }
}
