/*
 * Offers a fixed pick of two ratio strings, each shown exactly as stored.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

/**
 * Picture aspect ratio of a channel.
 */
public class AspectRatioComboBox extends SimpleComboBox<String> {

    public AspectRatioComboBox() {
        super(ratio -> ratio);
        add("4:3");
        add("16:9");
        // TriggerAction.ALL makes the trigger list every option, not only those matching typed
        // text.
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
