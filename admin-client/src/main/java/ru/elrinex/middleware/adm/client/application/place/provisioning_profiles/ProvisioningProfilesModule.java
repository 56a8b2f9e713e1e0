/*
 * Registers ProvisioningProfilesPresenter with its proxy in Gin, so the provisioning_profiles
 * place can be created on navigation.
 */
package ru.elrinex.middleware.adm.client.application.place.provisioning_profiles;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class ProvisioningProfilesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(ProvisioningProfilesPresenter.class, ProvisioningProfilesPresenter.MyProxy.class);
    }
}
