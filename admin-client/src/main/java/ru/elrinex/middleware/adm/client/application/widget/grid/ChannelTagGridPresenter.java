/*
 * Grid presenter for channel tags. It only binds ChannelTagGrid, ChannelTagProperties and the
 * channel tag REST resource to AbstractGridPresenter, with ChannelTagEditorPresenter as the editor
 * type, and adds no behavior of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ChannelTagGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.channel_tag.ChannelTagEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTagProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelTagResource;
import ru.elrinex.middleware.model.ChannelTag;

public class ChannelTagGridPresenter extends AbstractGridPresenter<ChannelTag, Integer, ChannelTagResource, ChannelTagEditorPresenter> {

    /**
     * Wraps the injected ChannelTagGrid in the generic grid view. The presenter constructor
     * receives this view by injection.
     */
    static class View extends AbstractGridView<ChannelTag, Integer, ChannelTagGrid> {

        @Inject
        public View(ChannelTagGrid grid) {
            super(grid);
        }
    }

    @Inject
    public ChannelTagGridPresenter(EventBus eventBus, View view, ResourceDelegate<ChannelTagResource> resourceDelegate,
                             ChannelTagProperties properties) {
        // ChannelTag.class tells the base which entity type the grid lists.
        super(eventBus, view, ChannelTag.class, resourceDelegate, properties);
    }
}
