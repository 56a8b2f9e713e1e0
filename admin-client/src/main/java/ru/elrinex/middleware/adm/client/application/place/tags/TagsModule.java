/*
 * Binds TagsPresenter and its proxy in Gin, so the tags place can be created.
 */
package ru.elrinex.middleware.adm.client.application.place.tags;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class TagsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(TagsPresenter.class, TagsPresenter.MyProxy.class);
    }
}
