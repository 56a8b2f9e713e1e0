/*
 * Read-only drop-down of all MessageCommandType constants, each labelled by a localized message.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Arrays;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.util.MessageCommandType;

/**
 * Kind of a message command: notify or confirm.
 */
public class MessageCommandTypeComboBox extends SimpleComboBox<MessageCommandType> {

    @Inject
    public MessageCommandTypeComboBox(AdmMessages messages) {
        // The message method receives the constant itself, not its name.
        super(messages::commandEditor_typeComboBoxItem);
        // Adds every constant, in declaration order.
        add(Arrays.asList(MessageCommandType.values()));
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
