package ru.elrinex.middleware.adm.client.application.widget.editor.epg_event;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.EpgEventProperties;
import ru.elrinex.middleware.api.admin.resource.EpgEventResource;
import ru.elrinex.middleware.model.EpgEvent;

/**
 * Ties the generic editor presenter to EPG events, whose ids are Long rather than Integer. Guice
 * injects the view, REST delegate and properties, and the base class does the editing and saving.
 */
public class EpgEventEditorPresenter extends AbstractEditorPresenter<EpgEvent, Long, EpgEventResource> {

    @Inject
    public EpgEventEditorPresenter(EventBus eventBus, EpgEventEditorView view, ResourceDelegate<EpgEventResource> resourceDelegate,
                                   EpgEventProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, EpgEvent.class, resourceDelegate, properties);
    }
}
