/*
 * Ties the generic editor presenter to CAS servers with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class does the loading, editing and saving.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.cas_server;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.CasServerProperties;
import ru.elrinex.middleware.api.admin.resource.CasServerResource;
import ru.elrinex.middleware.model.CasServer;

public class CasServerEditorPresenter extends AbstractEditorPresenter<CasServer, Integer, CasServerResource> {

    @Inject
    public CasServerEditorPresenter(EventBus eventBus, CasServerEditorView view, ResourceDelegate<CasServerResource> resourceDelegate,
                               CasServerProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, CasServer.class, resourceDelegate, properties);
    }
}
