package ru.elrinex.gxt.client.ui.form.validator;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Validator checks if value of two fields are the same.
 * Example of usage:
 *
 * <pre>
 * fieldB.addValidator(new CompareEqualsValidator(fieldA, "This field must be equals to field with name " + fieldA.getName()));
 * </pre>
 *
 * In this example, if fieldB has different with fieldA's value - error message will displayed.
 */
public class CompareEqualsValidator extends AbstractValidator<String> {

    private ValueBaseField originField;
    private String errorMessage;

    /**
     * @param originField Original field, with original value that must be compared
     * @param errorMessage Message that will be displayed if value checks fails
     */
    public CompareEqualsValidator(ValueBaseField originField, String errorMessage) {
        this.originField = originField;
        this.errorMessage = errorMessage;
    }

    @Override
    public List<EditorError> validate(Editor<String> editor, String value) {
        List<EditorError> errors = null;
        // Compares with the origin field's current text, read each time this field is validated.
        String originTest = originField.getText();
        // Passes when either side is null. The comparison is exact and case-sensitive, so "abc"
        // against "ABC" fails and "" against "abc" fails.
        if(originTest != null && value != null && originTest.equals(value) == false) {
            errors = createError(editor, errorMessage, value);
        }
        // Null means no error.
        return errors;
    }
}
