/*
 * Connects provider networks to the shared editor presenter. The view, the ProviderNetwork class,
 * the network's REST resource delegate and the properties go to AbstractEditorPresenter, and this
 * class has no behaviour of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provider_network;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ProviderNetworkProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderNetworkResource;
import ru.elrinex.middleware.model.ProviderNetwork;

public class ProviderNetworkEditorPresenter extends AbstractEditorPresenter<ProviderNetwork, Integer, ProviderNetworkResource> {

    /**
     * Injected; the arguments are passed on unchanged.
     */
    @Inject
    public ProviderNetworkEditorPresenter(EventBus eventBus, ProviderNetworkEditorView view, ResourceDelegate<ProviderNetworkResource> resourceDelegate,
                                       ProviderNetworkProperties properties) {
        super(eventBus, view, ProviderNetwork.class, resourceDelegate, properties);
    }
}
