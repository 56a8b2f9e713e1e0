/*
 * Edits one EpgAutoReplace: two text fields, textSource and textReplaced, and a group chosen from
 * an injected combo box. Gin calls the public constructor, which stores the combo box and messages
 * and binds the layout, reusing the stored box. Finally it initializes the driver, which matches
 * the three fields to bean properties of the same names.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.epg_auto_replace;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.EpgAutoReplaceGroupComboBox;
import ru.elrinex.middleware.model.EpgAutoReplace;

public class EpgAutoReplaceEditorView extends AbstractEditorView<EpgAutoReplace, Integer> {

    interface Binder extends UiBinder<Widget, EpgAutoReplaceEditorView> {
    }

    /**
     * The generated driver copies values between an EpgAutoReplace and the three fields below.
     */
    interface Driver extends SimpleBeanEditorDriver<EpgAutoReplace, EpgAutoReplaceEditorView> {
    }

    @UiField(provided = true)
    EpgAutoReplaceGroupComboBox epgAutoReplaceGroup;

    @UiField
    TextField textSource;
    
    @UiField
    TextField textReplaced;

    protected AdmMessages messages;

    @Inject
    public EpgAutoReplaceEditorView(final EventBus eventBus, final Driver driver, final Binder uiBinder,
            final EpgAutoReplaceGroupComboBox epgAutoReplaceGroup, final AdmMessages messages) {
        super(eventBus, driver);
        // Must precede createAndBindUi, because the binder takes this provided instance and would
        // otherwise find null.
        this.epgAutoReplaceGroup = epgAutoReplaceGroup;
        this.messages = messages;

        initWidget(uiBinder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(final EpgAutoReplace epgAutoReplace) {
        // A null id gives newEpgAutoReplace(); id 9 gives epgAutoReplace() followed by "[9]", with
        // no text shown.
        if (epgAutoReplace.getId() == null) {
            return messages.newEpgAutoReplace();
        } else {
            return messages.epgAutoReplace() + "[" + epgAutoReplace.getId() + "]";
        }
    }

}
