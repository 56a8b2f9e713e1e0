/*
 * Validates the provider field of the admin editor against the global check box: a missing
 * provider is an error only while the box is not checked.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.admin.validate;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

import ru.elrinex.middleware.model.Provider;

/**
 * An admin that is not global works for one provider, so it must have one.
 */
public class GlobalAdminProviderValidator extends AbstractValidator<Provider> {

    private final CheckBox global;
    private final String message;

    public GlobalAdminProviderValidator(CheckBox global, String message) {
        this.global = global;
        this.message = message;
    }

    @Override
    public List<EditorError> validate(Editor<Provider> editor, Provider value) {
        // A null check-box value counts as unchecked, and a null return means no error. The box is
        // read only when validation runs, so ticking or clearing it changes the shown error only
        // once the provider field is validated again.
        if (value == null && !Boolean.TRUE.equals(global.getValue())) {
            return createError(editor, message, null);
        }
        return null;
    }
}
