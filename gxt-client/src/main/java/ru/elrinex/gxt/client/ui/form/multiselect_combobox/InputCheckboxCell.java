/*
 * A Boolean cell that renders a bare HTML checkbox. When the checkbox itself is clicked or
 * touched, it reports the box's checked state through the value updater. Subclasses can add inline
 * style and a CSS class through the two hooks at the end.
 */
package ru.elrinex.gxt.client.ui.form.multiselect_combobox;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.sencha.gxt.core.client.dom.XElement;

public class InputCheckboxCell extends AbstractCell<Boolean> {
    public InputCheckboxCell() {
        // Only click and touchstart events reach onBrowserEvent.
        super(BrowserEvents.CLICK, BrowserEvents.TOUCHSTART);
    }

    /**
     * Returning true tells the containing widget not to apply its own selection handling to events
     * inside this cell.
     */
    public boolean handlesSelection() {
        return true;
    }

    public void onBrowserEvent(Cell.Context context, Element parent, Boolean value, NativeEvent event, ValueUpdater<Boolean> valueUpdater) {
        super.onBrowserEvent(context, parent, value, event, valueUpdater);
        XElement targetEl = (XElement) event.getEventTarget().cast();
        // Events on other parts of the cell are ignored; only an input target reports, and it
        // passes the box's current checked state.
        if (targetEl != null &&
                targetEl.getTagName().equalsIgnoreCase("input")) {
            InputElement input = (InputElement) targetEl.cast();
            if (input != null) {
                valueUpdater.update(input.isChecked());
            }
        }
    }

    public void render(Cell.Context context, Boolean value, SafeHtmlBuilder sb) {
        String checked = "";
        // True adds the bare checked attribute; false leaves the box unchecked.
        if (value)
            checked = "checked";

        String s = "<input type='checkbox' " + checked + " style='" + getStyle(context, value) + "' class='" + getStyleName(context, value) + "' />";
        sb.append(SafeHtmlUtils.fromTrustedString(s));
    }

    protected String getStyle(Cell.Context context, Boolean value) {
        return "";
    }

    protected String getStyleName(Cell.Context context, Boolean value) {
        return "";
    }
}
