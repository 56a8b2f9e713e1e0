/*
 * Binds DeviceStatChannel rows, keyed by Integer ids, to the generic grid presenter, which
 * supplies all grid behaviour from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.DeviceStatChannelGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.device_stat_channel.DeviceStatChannelEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.DeviceStatChannelProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceStatChannelResource;
import ru.elrinex.middleware.model.DeviceStatChannel;

public class DeviceStatChannelGridPresenter extends AbstractGridPresenter<DeviceStatChannel, Integer, DeviceStatChannelResource, DeviceStatChannelEditorPresenter> {

    /**
     * Only hands the injected grid widget to AbstractGridView, leaving the add and delete buttons
     * as the base view sets them.
     */
    static class View extends AbstractGridView<DeviceStatChannel, Integer, DeviceStatChannelGrid> {

        @Inject
        public View(DeviceStatChannelGrid grid) {
            super(grid);
        }
    }

    /**
     * The injector supplies every argument; all are passed straight to the base constructor.
     */
    @Inject
    public DeviceStatChannelGridPresenter(EventBus eventBus, View view, ResourceDelegate<DeviceStatChannelResource> resourceDelegate,
                             DeviceStatChannelProperties properties) {
        super(eventBus, view, DeviceStatChannel.class, resourceDelegate, properties);
    }
}
