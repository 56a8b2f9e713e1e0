/*
 * Edits a RightHolderContract through the editor driver, with a right holder combo box and fields
 * for the contract number, date and comment. Each time the view is attached, the date field gets a
 * format taken from the localized messages. The window heading distinguishes a new contract from a
 * saved one.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.right_holder_contract;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.RightHolderComboBox;
import ru.elrinex.middleware.model.RightHolderContract;

public class RightHolderContractEditorView extends AbstractEditorView<RightHolderContract, Integer> {

    interface Binder extends UiBinder<Widget, RightHolderContractEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<RightHolderContract, RightHolderContractEditorView> {
    }

    /**
     * Provided field, so UiBinder uses the injected combo box; it is assigned in the constructor
     * before createAndBindUi.
     */
    @UiField(provided=true)
    RightHolderComboBox rightholder;

    @UiField
    TextField contractNumber;

    @UiField
    DateField contractDate;

    @UiField
    TextArea comment;

    protected AdmMessages messages;

    @Inject
    public RightHolderContractEditorView(final Driver driver, final EventBus eventBus,
                                         final Binder binder, RightHolderComboBox rightHolderComboBox,
                                         AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;
        this.rightholder = rightHolderComboBox;
        // Fields are bound before the driver is initialized, because the driver needs them.
        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // This runs on every attach and replaces the property editor each time, so the date
        // pattern always follows messages.dateTime_dateTimeFormat().
        contractDate.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
    }

    @Override
    public String getWindowHeading(RightHolderContract entity) {
        // With id 12 and number "A-1", the heading is messages.rightHolderContract() followed by
        // "[12]: A-1".
        if (entity.getId() == null) {
            return messages.newRightHolderContract();
        } else {
            return messages.rightHolderContract() + "[" + entity.getId() + "]: " + entity.getContractNumber();
        }
    }

}
