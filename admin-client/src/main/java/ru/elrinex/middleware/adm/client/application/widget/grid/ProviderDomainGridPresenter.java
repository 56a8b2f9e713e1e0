/*
 * Binds ProviderDomain rows, keyed by Integer ids, to the generic grid presenter, which handles
 * loading and editing from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProviderDomainGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.provider_domain.ProviderDomainEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ProviderDomainProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderDomainResource;
import ru.elrinex.middleware.model.ProviderDomain;

public class ProviderDomainGridPresenter extends AbstractGridPresenter<ProviderDomain, Integer, ProviderDomainResource, ProviderDomainEditorPresenter> {

    /**
     * Passes the injected ProviderDomainGrid to the generic view unchanged; the add and delete
     * buttons keep their base state.
     */
    static class View extends AbstractGridView<ProviderDomain, Integer, ProviderDomainGrid> {

        @Inject
        public View(ProviderDomainGrid grid) {
            super(grid);
        }
    }

    /**
     * All arguments are injected and handed straight to the base constructor.
     */
    @Inject
    public ProviderDomainGridPresenter(EventBus eventBus, View view, ResourceDelegate<ProviderDomainResource> resourceDelegate,
                                     ProviderDomainProperties properties) {
        super(eventBus, view, ProviderDomain.class, resourceDelegate, properties);
    }
}
