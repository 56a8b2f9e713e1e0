/*
 * Registers TagListsPresenter with its proxy in Gin, so the tag_lists place can be revealed.
 */
package ru.elrinex.middleware.adm.client.application.place.tag_lists;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class TagListsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(TagListsPresenter.class, TagListsPresenter.MyProxy.class);
    }
}
