/*
 * A combo box of grid page sizes with one string entry per PerPage constant in declaration order
 * (50, 75, 100, 150), allowing only listed values and preselecting 50.
 */
package ru.elrinex.gxt.client.ui.form;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class GridPerPageComboBox extends StringComboBox {

    public enum PerPage {
        LIMIT_50(50),
        LIMIT_75(75),
        LIMIT_100(100),
        LIMIT_150(150);

        private Integer count;

        private PerPage(Integer count) {
            this.count = count;
        }

        /**
         * Returns the boxed count; the combo itself stores its string form, e.g. "75".
         */
        public Integer getLimit() {
            return count;
        }
    }

    public GridPerPageComboBox() {
        for (PerPage limit : PerPage.values()) {
            add(String.valueOf(limit.getLimit()));
        }

        setForceSelection(true);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        // The string form is used so the value matches an entry added in the loop above.
        setValue(String.valueOf(PerPage.LIMIT_50.getLimit()));
        setWidth(80);
    }
}
