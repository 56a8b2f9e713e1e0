/*
 * Binds ProviderNetwork rows, keyed by Integer ids, to the generic grid presenter, which supplies
 * loading and editing from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProviderNetworkGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.provider_network.ProviderNetworkEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ProviderNetworkProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderNetworkResource;
import ru.elrinex.middleware.model.ProviderNetwork;

public class ProviderNetworkGridPresenter extends AbstractGridPresenter<ProviderNetwork, Integer, ProviderNetworkResource, ProviderNetworkEditorPresenter> {

    /**
     * Passes the injected ProviderNetworkGrid to the generic view unchanged; the add and delete
     * buttons stay as the base view leaves them.
     */
    static class View extends AbstractGridView<ProviderNetwork, Integer, ProviderNetworkGrid> {

        @Inject
        public View(ProviderNetworkGrid grid) {
            super(grid);
        }
    }

    /**
     * Every argument comes from the injector and is forwarded unchanged to the base constructor.
     */
    @Inject
    public ProviderNetworkGridPresenter(EventBus eventBus, View view, ResourceDelegate<ProviderNetworkResource> resourceDelegate,
                                     ProviderNetworkProperties properties) {
        super(eventBus, view, ProviderNetwork.class, resourceDelegate, properties);
    }
}
