/*
 * Grid presenter for channel types. It only binds ChannelTypeGrid, ChannelTypeProperties and the
 * channel type REST resource to AbstractGridPresenter, with ChannelTypeEditorPresenter as the
 * editor type, and adds no behavior of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ChannelTypeGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.channel_type.ChannelTypeEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTypeProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelTypeResource;
import ru.elrinex.middleware.model.ChannelType;

public class ChannelTypeGridPresenter extends AbstractGridPresenter<ChannelType, Integer, ChannelTypeResource, ChannelTypeEditorPresenter> {

    /**
     * Wraps the injected ChannelTypeGrid in the generic grid view. The presenter constructor
     * receives this view by injection.
     */
    static class View extends AbstractGridView<ChannelType, Integer, ChannelTypeGrid> {

        @Inject
        public View(ChannelTypeGrid grid) {
            super(grid);
        }
    }

    @Inject
    public ChannelTypeGridPresenter(EventBus eventBus, View view, ResourceDelegate<ChannelTypeResource> resourceDelegate,
                             ChannelTypeProperties properties) {
        // ChannelType.class tells the base which entity type the grid lists.
        super(eventBus, view, ChannelType.class, resourceDelegate, properties);
    }
}
