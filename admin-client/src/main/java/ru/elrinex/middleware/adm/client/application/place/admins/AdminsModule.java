/*
 * Registers AdminsPresenter and its generated proxy with the injector so the admins place can be
 * built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.admins;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class AdminsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(AdminsPresenter.class, AdminsPresenter.MyProxy.class);
    }
}
