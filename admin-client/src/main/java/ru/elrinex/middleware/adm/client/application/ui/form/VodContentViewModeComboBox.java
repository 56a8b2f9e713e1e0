/*
 * Read-only drop-down of the two integer view modes, labelled by a message chosen through a string
 * key built from the number.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Arrays;

import ru.elrinex.middleware.adm.client.application.AdmMessages;

/**
 * How a series shows its seasons and episodes: VodContent.viewMode, 0 with their covers, 1 without.
 */
public class VodContentViewModeComboBox extends SimpleComboBox<Integer> {

    /**
     * The stored values; they are also the case labels in viewModeName.
     */
    public static final int WITH_IMAGE = 0;
    public static final int WITHOUT_IMAGE = 1;

    @Inject
    public VodContentViewModeComboBox(AdmMessages messages) {
        // The label turns the integer into a key with viewModeName, then into the localized text.
        super(viewMode -> messages.vodContent_viewModeName(viewModeName(viewMode)));
        // Offers only these two values, in this order.
        add(Arrays.asList(WITH_IMAGE, WITHOUT_IMAGE));
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }

    /**
     * The key of vodContent_viewModeName; a value it does not know gets the message's empty
     * default text.
     */
    private static String viewModeName(Integer viewMode) {
        // A null mode gives the empty key.
        if (viewMode == null) {
            return "";
        }
        switch (viewMode) {
            case WITH_IMAGE:
                return "WITH_IMAGE";
            case WITHOUT_IMAGE:
                return "WITHOUT_IMAGE";
            default:
                // Any other number becomes its own digits, so 5 gives "5".
                return String.valueOf(viewMode);
        }
    }
}
