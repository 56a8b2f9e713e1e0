/*
 * Registers AgeGroupsPresenter and its generated proxy with the injector so the age groups place
 * can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.age_groups;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class AgeGroupsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(AgeGroupsPresenter.class, AgeGroupsPresenter.MyProxy.class);
    }
}
