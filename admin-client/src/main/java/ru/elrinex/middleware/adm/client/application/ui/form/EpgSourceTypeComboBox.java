/*
 * Read-only drop-down of EPG source type names. It shows nothing until setTypes supplies the
 * names, and each call to setTypes replaces the previous list.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.List;

/**
 * Type of an EPG source, one of the names the server lists as supported (GET epg_source/types).
 * The list starts empty; whoever has the names hands them over through setTypes.
 */
public class EpgSourceTypeComboBox extends SimpleComboBox<String> {

    public EpgSourceTypeComboBox() {
        super(type -> type);
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }

    /**
     * Replaces the choices. The current value stays as it is, even when it is not among them.
     */
    public void setTypes(List<String> types) {
        // Clearing first means repeated calls replace the choices instead of adding to them.
        getStore().clear();
        // A null list leaves the box with no choices at all.
        if (types != null) {
            add(types);
        }
    }
}
