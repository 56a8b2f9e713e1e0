/*
 * Declares the place reached by provisioning_color_schemes. It places the injected
 * ProvisioningColorSchemeGridPresenter into the shared GridPlaceView. The title comes from the
 * provisioning_colorSchemes message, not a mainMenu_ key like most sibling places.
 */
package ru.elrinex.middleware.adm.client.application.place.provisioning_color_schemes;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.ProvisioningColorSchemeGridPresenter;

public class ProvisioningColorSchemesPresenter extends GridPlacePresenter<ProvisioningColorSchemesPresenter.MyProxy> {

    /**
     * Links must use exactly provisioning_color_schemes to reach this place. A standard proxy
     * means no code splitting.
     */
    @ProxyStandard
    @NameToken("provisioning_color_schemes")
    interface MyProxy extends ProxyPlace<ProvisioningColorSchemesPresenter> {
    }

    /**
     * Gin supplies all arguments. The title string is read once from messages and handed to
     * GridPlacePresenter along with the others.
     */
    @Inject
    ProvisioningColorSchemesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, ProvisioningColorSchemeGridPresenter gridPresenter,
                                      AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.provisioning_colorSchemes());
    }
}
