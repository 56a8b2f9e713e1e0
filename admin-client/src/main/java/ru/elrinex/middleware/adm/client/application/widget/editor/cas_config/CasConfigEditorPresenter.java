/*
 * Ties the generic editor presenter to CAS configs with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class does the loading, editing and saving.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.cas_config;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.CasConfigProperties;
import ru.elrinex.middleware.api.admin.resource.CasConfigResource;
import ru.elrinex.middleware.model.CasConfig;

public class CasConfigEditorPresenter extends AbstractEditorPresenter<CasConfig, Integer, CasConfigResource> {

    @Inject
    public CasConfigEditorPresenter(EventBus eventBus, CasConfigEditorView view, ResourceDelegate<CasConfigResource> resourceDelegate,
                               CasConfigProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, CasConfig.class, resourceDelegate, properties);
    }
}
