/*
 * Lists VncSessionHistory rows, keyed by Integer ids, through the generic grid presenter; its view
 * drops the add button and keeps the others, and all loading and editing comes from the base
 * class.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.VncSessionHistoryGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vnc_session_history.VncSessionHistoryEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.VncSessionHistoryProperties;
import ru.elrinex.middleware.api.admin.resource.VncSessionHistoryResource;
import ru.elrinex.middleware.model.VncSessionHistory;

public class VncSessionHistoryGridPresenter extends AbstractGridPresenter<VncSessionHistory, Integer, VncSessionHistoryResource, VncSessionHistoryEditorPresenter> {

    /**
     * Hides only the add button; the delete button stays as the base view sets it.
     */
    static class View extends AbstractGridView<VncSessionHistory, Integer, VncSessionHistoryGrid> {

        @Inject
        public View(VncSessionHistoryGrid grid) {
            super(grid);
            // Sessions are made only by the server, when a device is asked for its screen.
            addButton.hide();
        }
    }

    /**
     * Every injected argument is forwarded unchanged to the base constructor.
     */
    @Inject
    public VncSessionHistoryGridPresenter(EventBus eventBus, View view, ResourceDelegate<VncSessionHistoryResource> resourceDelegate,
                             VncSessionHistoryProperties properties) {
        super(eventBus, view, VncSessionHistory.class, resourceDelegate, properties);
    }
}
