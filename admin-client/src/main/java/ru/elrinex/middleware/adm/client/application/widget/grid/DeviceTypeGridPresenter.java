/*
 * Binds DeviceType rows, keyed by Integer ids, to the generic grid presenter; every grid behaviour
 * comes from the base class using the delegate, properties and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.DeviceTypeGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.device_type.DeviceTypeEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTypeResource;
import ru.elrinex.middleware.model.DeviceType;

public class DeviceTypeGridPresenter extends AbstractGridPresenter<DeviceType, Integer, DeviceTypeResource, DeviceTypeEditorPresenter> {

    /**
     * Passes the injected DeviceTypeGrid to the generic view unchanged; the add and delete buttons
     * stay as the base view leaves them.
     */
    static class View extends AbstractGridView<DeviceType, Integer, DeviceTypeGrid> {

        @Inject
        public View(DeviceTypeGrid grid) {
            super(grid);
        }
    }

    /**
     * Injected arguments are forwarded as they are to the base constructor.
     */
    @Inject
    public DeviceTypeGridPresenter(EventBus eventBus, View view, ResourceDelegate<DeviceTypeResource> resourceDelegate,
                             DeviceTypeProperties properties) {
        super(eventBus, view, DeviceType.class, resourceDelegate, properties);
    }
}
