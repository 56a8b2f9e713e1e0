/*
 * Connects the tag list editor view to the generic editor presenter for TagList with Integer ids,
 * passing its REST resource delegate and grid property access. Nothing is overridden, so loading,
 * saving and window handling all come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.tag_list;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagListProperties;
import ru.elrinex.middleware.api.admin.resource.vod.TagListResource;
import ru.elrinex.middleware.model.vod.TagList;

/**
 * Edits the tags of one TagList in a popup; the list's name is fixed.
 */
public class TagListEditorPresenter extends AbstractEditorPresenter<TagList, Integer, TagListResource> {

    @Inject
    public TagListEditorPresenter(EventBus eventBus, TagListEditorView view,
                                  ResourceDelegate<TagListResource> resourceDelegate,
                                  TagListProperties properties) {
        super(eventBus, view, TagList.class, resourceDelegate, properties);
    }
}
