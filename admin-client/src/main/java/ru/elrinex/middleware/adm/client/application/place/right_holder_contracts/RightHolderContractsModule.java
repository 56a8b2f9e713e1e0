/*
 * Registers RightHolderContractsPresenter with its proxy in Gin, so the right_holder_contracts
 * place can be instantiated.
 */
package ru.elrinex.middleware.adm.client.application.place.right_holder_contracts;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class RightHolderContractsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(RightHolderContractsPresenter.class, RightHolderContractsPresenter.MyProxy.class);
    }
}
