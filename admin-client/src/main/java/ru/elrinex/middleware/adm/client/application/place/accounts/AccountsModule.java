/*
 * Registers AccountsPresenter and its generated proxy with the injector so the accounts place can
 * be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.accounts;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class AccountsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(AccountsPresenter.class, AccountsPresenter.MyProxy.class);
    }
}
