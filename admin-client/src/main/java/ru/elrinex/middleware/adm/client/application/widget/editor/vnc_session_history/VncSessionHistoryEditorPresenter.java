/*
 * Adds a close action to the generic editor for one session record. When the view's close button
 * is selected, the form's values are flushed, the record is marked not opened and it is saved
 * through the base presenter.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vnc_session_history;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.VncSessionHistoryProperties;
import ru.elrinex.middleware.api.admin.resource.VncSessionHistoryResource;
import ru.elrinex.middleware.model.VncSessionHistory;

/**
 * Shows one remote screen session; "Close session" marks an open one closed.
 */
public class VncSessionHistoryEditorPresenter extends AbstractEditorPresenter<VncSessionHistory, Integer, VncSessionHistoryResource> {

    /**
     * Kept with its concrete type so getCloseSession can be called on it.
     */
    private final VncSessionHistoryEditorView view;

    @Inject
    public VncSessionHistoryEditorPresenter(EventBus eventBus, VncSessionHistoryEditorView view,
                                            ResourceDelegate<VncSessionHistoryResource> resourceDelegate,
                                            VncSessionHistoryProperties properties) {
        super(eventBus, view, VncSessionHistory.class, resourceDelegate, properties);
        this.view = view;
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Registered through registerHandler, so the handler is removed when the presenter is
        // unbound.
        registerHandler(view.getCloseSession().addSelectHandler(event -> {
            // Flushing takes whatever the form shows, so edits made before pressing close are
            // saved together with the closed flag.
            VncSessionHistory session = view.driverFlushEntity();
            session.setOpened(false);
            saveEntity(session);
        }));
    }
}
