/*
 * Binds ProvisioningColorSchemesPresenter to its proxy in Gin, so the provisioning_color_schemes
 * place can be instantiated when revealed.
 */
package ru.elrinex.middleware.adm.client.application.place.provisioning_color_schemes;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ProvisioningColorSchemesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ProvisioningColorSchemesPresenter.class, ProvisioningColorSchemesPresenter.MyProxy.class);
    }
}
