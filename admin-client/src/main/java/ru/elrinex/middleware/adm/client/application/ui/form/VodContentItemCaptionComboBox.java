/*
 * Editable drop-down for a VOD item caption. Any typed text is kept as the value, and setCaptions
 * replaces the suggested captions with the distinct, non-empty ones it receives.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The caption of a VOD item, typed freely or picked from the captions the other items of the
 * same grid already have (VodContentItemGrid fills the list before each row edit).
 */
public class VodContentItemCaptionComboBox extends SimpleComboBox<String> {

    public VodContentItemCaptionComboBox() {
        super(caption -> caption);
        // Editing must stay on so a new caption can be typed.
        setEditable(true);
        // Keeps typed text that matches no suggestion.
        setForceSelection(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        // Typed text is the value itself, whether or not the list holds it.
        setPropertyEditor(new PropertyEditor<String>() {
            @Override
            public String parse(CharSequence text) throws ParseException {
                // Empty text becomes null, so a cleared field holds no caption.
                if (text == null || text.length() == 0) {
                    return null;
                }
                return text.toString();
            }

            @Override
            public String render(String caption) {
                return caption == null ? "" : caption;
            }
        });
    }

    /**
     * Replaces the offered captions; empty ones and repeats are left out.
     */
    public void setCaptions(Collection<String> captions) {
        // Keeps first-appearance order: ["A", "", null, "A", "B"] becomes ["A", "B"].
        List<String> distinct = new ArrayList<>();
        // A null collection throws NullPointerException here.
        for (String caption : captions) {
            // contains is a linear scan, so the work grows with the square of the number of
            // captions.
            if (caption != null && !caption.isEmpty() && !distinct.contains(caption)) {
                distinct.add(caption);
            }
        }
        // Swaps the whole list at once, dropping the previous suggestions.
        getStore().replaceAll(distinct);
    }
}
