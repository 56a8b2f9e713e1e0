/*
 * Read-only drop-down whose values are ApplicationType constant names and whose labels are
 * localized messages for the matching constant.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.provisioning.ApplicationType;

/**
 * Application a start-application command opens, kept as the ApplicationType constant's name.
 */
public class StartApplicationCommandTypeComboBox extends SimpleComboBox<String> {

    @Inject
    public StartApplicationCommandTypeComboBox(AdmMessages messages) {
        // The label turns the stored name back into a constant with valueOf. Every value shown
        // must therefore be an exact constant name: valueOf throws IllegalArgumentException for
        // any other string and NullPointerException for null.
        super(name -> messages.commandEditor_applicationTypeComboBoxItem(ApplicationType.valueOf(name)));
        // Adds every name, in declaration order.
        for (ApplicationType applicationType : ApplicationType.values()) {
            add(applicationType.name());
        }
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
