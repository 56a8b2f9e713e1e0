/*
 * Edits one EpgAutoReplaceGroup, whose only field here is its name, in the AbstractEditorView
 * frame. It has no provided widgets, so the constructor just stores messages and binds the layout.
 * It then initializes the driver, which needs the name field to exist already.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.epg_auto_replace_group;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.EpgAutoReplaceGroup;

public class EpgAutoReplaceGroupEditorView extends AbstractEditorView<EpgAutoReplaceGroup, Integer> {

    interface Binder extends UiBinder<Widget, EpgAutoReplaceGroupEditorView> {
    }

    /**
     * Its generated implementation copies the group's name property to and from the name field.
     */
    interface Driver extends SimpleBeanEditorDriver<EpgAutoReplaceGroup, EpgAutoReplaceGroupEditorView> {
    }

    @UiField
    TextField name;

    protected AdmMessages messages;

    @Inject
    public EpgAutoReplaceGroupEditorView(final EventBus eventBus, final Driver driver, final Binder uiBinder,
            final AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;

        initWidget(uiBinder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(final EpgAutoReplaceGroup epgAutoReplaceGroup) {
        if (epgAutoReplaceGroup.getId() == null) {
            return messages.newEpgAutoReplaceGroup();
        } else {
            // Group 4 named News is headed epgAutoReplaceGroup() followed by "[4]: News"; a group
            // with a null id gets newEpgAutoReplaceGroup() instead.
            return messages.epgAutoReplaceGroup() + "[" + epgAutoReplaceGroup.getId() + "]: " + epgAutoReplaceGroup.getName();
        }
    }

}
