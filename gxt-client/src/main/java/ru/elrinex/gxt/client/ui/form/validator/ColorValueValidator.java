/*
 * Accepts a text value only if it is "#" followed by exactly eight hexadecimal digits, and
 * otherwise reports the localized wrong-color message from the supplied message bundle.
 */
package ru.elrinex.gxt.client.ui.form.validator;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

import ru.elrinex.gxt.client.messages.GMessages;

public class ColorValueValidator extends AbstractValidator<String> {

    GMessages messages;

    /**
     * For example "#FF00AA80" matches, while "#FF00AA" (six digits) or "FF00AA80" (no hash) is
     * rejected.
     */
    private String COLOR_VALUE_REG_EXP = "^#([A-Fa-f0-9]{8})$";

    public ColorValueValidator(GMessages messages) {
        this.messages = messages;
    }

    @Override
    public List<EditorError> validate(Editor<String> field, String value) {
        // Null and empty values pass, so an empty field is never flagged here; a null result means
        // no errors.
        if(value == null || value.isEmpty() || value.matches(COLOR_VALUE_REG_EXP)) {
            return null;
        }
        return createError(field, messages.wrongColorValue(), value);
    }

    public String getColorRegexp() {
        return COLOR_VALUE_REG_EXP;
    }
}
