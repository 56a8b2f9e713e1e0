/*
 * Grid presenter for VOD content, with no behaviour of its own. AbstractGridPresenter loads
 * VodContent rows through the VodContentResource delegate and opens VodContentEditorPresenter for
 * add and edit.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.vod;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.VodContentGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.vod_content.VodContentEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentProperties;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentResource;
import ru.elrinex.middleware.model.vod.VodContent;

public class VodContentGridPresenter extends AbstractGridPresenter<VodContent, Integer, VodContentResource,
        VodContentEditorPresenter> {

    /**
     * Only passes the injected VodContentGrid to AbstractGridView, which owns the toolbar.
     */
    static class View extends AbstractGridView<VodContent, Integer, VodContentGrid> {

        @Inject
        public View(VodContentGrid grid) {
            super(grid);
        }
    }

    @Inject
    public VodContentGridPresenter(EventBus eventBus, View view, ResourceDelegate<VodContentResource> resourceDelegate,
                                   VodContentProperties properties) {
        // The class, delegate and properties must agree with the generic arguments: VodContent
        // entities, Integer keys, VodContentResource calls.
        super(eventBus, view, VodContent.class, resourceDelegate, properties);
    }
}
