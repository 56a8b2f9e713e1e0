/*
 * Registers PersonRolesPresenter and its proxy with Gin, so the place can be built when its token
 * is revealed.
 */
package ru.elrinex.middleware.adm.client.application.place.person_roles;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class PersonRolesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(PersonRolesPresenter.class, PersonRolesPresenter.MyProxy.class);
    }
}
