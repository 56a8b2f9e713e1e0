/*
 * Registers VodContentCategoriesPresenter with its proxy in Gin, so the vod_content_categories
 * place can be revealed.
 */
package ru.elrinex.middleware.adm.client.application.place.vod_content_categories;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class VodContentCategoriesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(VodContentCategoriesPresenter.class, VodContentCategoriesPresenter.MyProxy.class);
    }
}
