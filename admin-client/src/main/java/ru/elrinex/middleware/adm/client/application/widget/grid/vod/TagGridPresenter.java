/*
 * Grid presenter for VOD tags, with no behaviour of its own. AbstractGridPresenter loads Tag rows
 * through the TagResource delegate and opens TagEditorPresenter for add and edit.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.vod;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.TagGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.tag.TagEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagProperties;
import ru.elrinex.middleware.api.admin.resource.vod.TagResource;
import ru.elrinex.middleware.model.vod.Tag;

public class TagGridPresenter extends AbstractGridPresenter<Tag, Integer, TagResource, TagEditorPresenter> {

    /**
     * Only passes the injected TagGrid to AbstractGridView.
     */
    static class View extends AbstractGridView<Tag, Integer, TagGrid> {

        @Inject
        public View(TagGrid grid) {
            super(grid);
        }
    }

    @Inject
    public TagGridPresenter(EventBus eventBus, View view, ResourceDelegate<TagResource> resourceDelegate,
                            TagProperties properties) {
        // Tag.class is passed as a runtime value because the generic argument alone is erased;
        // TagProperties supplies the key and value providers.
        super(eventBus, view, Tag.class, resourceDelegate, properties);
    }
}
