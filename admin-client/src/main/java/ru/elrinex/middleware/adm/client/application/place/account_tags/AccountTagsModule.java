/*
 * Registers the account tags presenter with its proxy, which reveals it for the account_tags
 * token.
 */
package ru.elrinex.middleware.adm.client.application.place.account_tags;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class AccountTagsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(AccountTagsPresenter.class, AccountTagsPresenter.MyProxy.class);
    }
}
