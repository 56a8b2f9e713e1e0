/*
 * Links two date fields so each one validates against the other's current value. The start field
 * errors when it is later than the end field, and the end field errors when it is earlier than the
 * start field. Equal dates pass both checks, and leaving either field empty skips the comparison.
 */
package ru.elrinex.gxt.client.ui.form.validator;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.Date;
import java.util.List;

public class TwoDatesCompareValidator {

    public static void attachTo(final DateField beforeTime, final DateField afterTime) {
        beforeTime.addValidator(new AbstractValidator<Date>() {
            @Override
            public List<EditorError> validate(Editor<Date> editor, Date value) {
                if (value != null && afterTime.getValue() != null && value.after(afterTime.getValue())) {
                    // The message ends with the other field's name as returned by getName.
                    return createError(editor, "Date must be before " + afterTime.getName(), value);
                }
                return null;
            }
        });
        afterTime.addValidator(new AbstractValidator<Date>() {
            @Override
            public List<EditorError> validate(Editor<Date> editor, Date value) {
                if (value != null && beforeTime.getValue() != null && value.before(beforeTime.getValue())) {
                    return createError(editor, "Date must be after " + beforeTime.getName(), value);
                }
                return null;
            }
        });
    }
}
