/*
 * Declares the place named provisioning_profiles. It shows the injected
 * ProvisioningSchemeGridPresenter inside the shared GridPlaceView, titled by the
 * provisioning_profiles message rather than a mainMenu_ key.
 */
package ru.elrinex.middleware.adm.client.application.place.provisioning_profiles;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.ProvisioningSchemeGridPresenter;

public class ProvisioningProfilesPresenter extends GridPlacePresenter<ProvisioningProfilesPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("provisioning_profiles")
    interface MyProxy extends ProxyPlace<ProvisioningProfilesPresenter> {
    }

    /**
     * The grid type injected here is ProvisioningSchemeGridPresenter. Swapping it changes what
     * this screen lists, while the token and title stay the same.
     */
    @Inject
    ProvisioningProfilesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy,
                                  ProvisioningSchemeGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.provisioning_profiles());
    }
}
