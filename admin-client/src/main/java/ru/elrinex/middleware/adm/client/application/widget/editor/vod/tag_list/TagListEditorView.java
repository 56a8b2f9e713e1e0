/*
 * Edits a tag list: its name and its tags, which are chosen in an injected dual-list field. The
 * injected field is assigned before UiBinder runs, and the driver is initialized over both bound
 * fields. The name field is then made read-only.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.tag_list;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.TagDualListField;
import ru.elrinex.middleware.model.vod.TagList;

public class TagListEditorView extends AbstractEditorView<TagList, Integer> {

    @UiField
    TextField name;

    /**
     * provided = true makes UiBinder use this field's existing value, so the constructor must
     * assign it before createAndBindUi.
     */
    @UiField(provided = true)
    TagDualListField tags;

    protected AdmMessages messages;

    @Inject
    TagListEditorView(
            Binder binder, EventBus eventBus, Driver driver,

            AdmMessages messages,
            TagDualListField tagDualListField
    ) {
        super(eventBus, driver);

        this.messages = messages;
        // This assignment has to come before createAndBindUi, which otherwise would not find the
        // provided field set.
        this.tags = tagDualListField;

        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);

        // name is bound by the UiBinder, so it can only be disabled afterwards
        this.name.setEnabled(false);
    }

    @Override
    public String getWindowHeading(TagList entity) {
        // A null id means an unsaved list, which gets the plain new-list heading.
        if (entity.getId() == null) {
            return messages.newTagList();
        }

        // For example, id 2 and name Genres give the tagList message followed by [2]: Genres.
        return messages.tagList() + '[' + entity.getId() + "]: " + entity.getName();
    }

    interface Binder extends UiBinder<Widget, TagListEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<TagList, TagListEditorView> {
    }
}
