/*
 * Connects provider domains to the shared editor presenter. The view, the ProviderDomain class,
 * the domain's REST resource delegate and the properties go to AbstractEditorPresenter, which
 * supplies all behaviour.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provider_domain;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ProviderDomainProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderDomainResource;
import ru.elrinex.middleware.model.ProviderDomain;

public class ProviderDomainEditorPresenter extends AbstractEditorPresenter<ProviderDomain, Integer, ProviderDomainResource> {

    /**
     * Injected; everything is passed straight to the base constructor.
     */
    @Inject
    public ProviderDomainEditorPresenter(EventBus eventBus, ProviderDomainEditorView view, ResourceDelegate<ProviderDomainResource> resourceDelegate,
                                       ProviderDomainProperties properties) {
        super(eventBus, view, ProviderDomain.class, resourceDelegate, properties);
    }
}
