/*
 * Read-only drop-down of the string values passed to its constructor, labelled by the given label
 * provider.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.provisioning;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Arrays;

/**
 * Choice of one of the fixed string values of a provisioning setting (e.g. restart type "reboot"
 * or "shell"), labelled by the matching provisioning_*OfEnum message. Not injected: the view
 * creates one per field with its label provider and values.
 */
public class ProvisioningValueComboBox extends SimpleComboBox<String> {

    /**
     * Values appear in the order they are passed; passing none leaves an empty list.
     */
    public ProvisioningValueComboBox(LabelProvider<String> labelProvider, String... values) {
        super(labelProvider);
        add(Arrays.asList(values));
        // With editing off, only the given values can be chosen.
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
