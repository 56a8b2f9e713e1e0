/*
 * A string combo box listing, in the order returned, the ids of the time zones from TimeZoneUtils,
 * accepting only those ids.
 */
package ru.elrinex.gxt.client.ui.field;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import ru.elrinex.gxt.client.util.TimeZoneUtils;

public class TimeZoneField extends StringComboBox {

    public TimeZoneField() {
        for (TimeZoneUtils.TimeZone tz : TimeZoneUtils.getAvailableTimeZones()) {
            add(tz.getId());
        }
        setForceSelection(true);
        // With ALL, opening the trigger shows every zone rather than only those matching the typed
        // text.
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
