/*
 * Connects the tag editor view to the generic editor presenter for Tag with Integer ids, passing
 * its REST resource delegate and grid property access. Nothing is overridden; all editor actions
 * come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.tag;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagProperties;
import ru.elrinex.middleware.api.admin.resource.vod.TagResource;
import ru.elrinex.middleware.model.vod.Tag;

public class TagEditorPresenter extends AbstractEditorPresenter<Tag, Integer, TagResource> {

    @Inject
    public TagEditorPresenter(EventBus eventBus, TagEditorView view, ResourceDelegate<TagResource> resourceDelegate,
                              TagProperties properties) {
        super(eventBus, view, Tag.class, resourceDelegate, properties);
    }
}
