/*
 * Edits a tag that has a single name field, bound by the GWT editor driver. Its heading depends on
 * whether the tag has been saved yet.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.tag;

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
import ru.elrinex.middleware.model.vod.Tag;

public class TagEditorView extends AbstractEditorView<Tag, Integer> {

    @UiField
    TextField name;

    protected AdmMessages messages;

    @Inject
    TagEditorView(
            Binder binder, EventBus eventBus, Driver driver,

            AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;

        // createAndBindUi fills the name field before driver.initialize registers it as a
        // sub-editor.
        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(Tag entity) {
        // A null id means an unsaved tag, which gets the plain new-tag heading.
        if (entity.getId() == null) {
            return messages.newTag();
        }

        // For example, id 5 and name Drama give the tag message followed by [5]: Drama.
        return messages.tag() + '[' + entity.getId() + "]: " + entity.getName();
    }

    interface Binder extends UiBinder<Widget, TagEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<Tag, TagEditorView> {
    }
}
