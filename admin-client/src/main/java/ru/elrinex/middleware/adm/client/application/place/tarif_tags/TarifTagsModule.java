/*
 * Registers TarifTagsPresenter with its proxy in Gin, so the tarif_tags place can be instantiated.
 */
package ru.elrinex.middleware.adm.client.application.place.tarif_tags;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class TarifTagsModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(TarifTagsPresenter.class, TarifTagsPresenter.MyProxy.class);
    }
}
