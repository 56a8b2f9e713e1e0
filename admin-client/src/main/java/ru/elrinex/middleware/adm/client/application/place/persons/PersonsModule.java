/*
 * Binds PersonsPresenter to its proxy in Gin, so the persons place can be created on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.persons;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class PersonsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(PersonsPresenter.class, PersonsPresenter.MyProxy.class);
    }
}
