/*
 * Binds DeviceTag rows, keyed by Integer ids, to the generic grid presenter, which does the
 * loading and editing from the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.DeviceTagGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.device_tag.DeviceTagEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTagProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTagResource;
import ru.elrinex.middleware.model.DeviceTag;

public class DeviceTagGridPresenter extends AbstractGridPresenter<DeviceTag, Integer, DeviceTagResource, DeviceTagEditorPresenter> {

    /**
     * Passes the injected DeviceTagGrid to the generic view unchanged; both toolbar buttons keep
     * their base state.
     */
    static class View extends AbstractGridView<DeviceTag, Integer, DeviceTagGrid> {

        @Inject
        public View(DeviceTagGrid grid) {
            super(grid);
        }
    }

    /**
     * All arguments come from the injector and go straight to the base constructor.
     */
    @Inject
    public DeviceTagGridPresenter(EventBus eventBus, View view, ResourceDelegate<DeviceTagResource> resourceDelegate,
                             DeviceTagProperties properties) {
        super(eventBus, view, DeviceTag.class, resourceDelegate, properties);
    }
}
