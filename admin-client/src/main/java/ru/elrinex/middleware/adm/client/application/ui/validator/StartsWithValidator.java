/*
 * Checks that a text field's value starts with one of a list of prefixes.
 */
package ru.elrinex.middleware.adm.client.application.ui.validator;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

import ru.elrinex.middleware.adm.client.application.AdmMessages;

/**
 * A text must begin with one of the given prefixes; an empty text passes (allowBlank decides).
 */
public class StartsWithValidator extends AbstractValidator<String> {

    private final AdmMessages messages;
    private final List<String> prefixes;

    public StartsWithValidator(AdmMessages messages, List<String> prefixes) {
        this.messages = messages;
        this.prefixes = prefixes;
    }

    @Override
    public List<EditorError> validate(Editor<String> editor, String value) {
        if (value == null || value.isEmpty() || prefixes.stream().anyMatch(value::startsWith)) {
            return null;
        }
        return createError(editor, messages.startsWithValidatorErrorMessage(String.join(", ", prefixes)), value);
    }
}
