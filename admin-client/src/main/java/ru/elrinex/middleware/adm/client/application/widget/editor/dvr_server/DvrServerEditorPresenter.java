package ru.elrinex.middleware.adm.client.application.widget.editor.dvr_server;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DvrServerProperties;
import ru.elrinex.middleware.api.admin.resource.DvrServerResource;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

/**
 * Ties the generic editor presenter to DVR servers with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class does the loading, editing and saving.
 */
public class DvrServerEditorPresenter extends AbstractEditorPresenter<DvrServer, Integer, DvrServerResource> {

    @Inject
    public DvrServerEditorPresenter(EventBus eventBus, DvrServerEditorView view, ResourceDelegate<DvrServerResource> resourceDelegate,
                               DvrServerProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, DvrServer.class, resourceDelegate, properties);
    }
}
