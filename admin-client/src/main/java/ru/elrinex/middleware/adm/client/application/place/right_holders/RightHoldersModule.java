/*
 * Binds RightHoldersPresenter to its proxy in Gin, so the right_holders place can be created.
 */
package ru.elrinex.middleware.adm.client.application.place.right_holders;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class RightHoldersModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(RightHoldersPresenter.class, RightHoldersPresenter.MyProxy.class);
    }
}
