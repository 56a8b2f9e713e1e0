/*
 * Generates numeric PINs and checks a PIN together with its confirmation field.
 */
package ru.elrinex.middleware.adm.client.application.util;

import com.google.gwt.user.client.Random;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;

/**
 * PINs of accounts and admins as the editors set them.
 */
public final class EntityPasswordUtils {

    private static final int GENERATED_LENGTH = 6;

    private EntityPasswordUtils() {
    }

    /**
     * A new PIN of random digits.
     */
    public static String generatePassword() {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < GENERATED_LENGTH; i++) {
            // Each step appends one digit 0 to 9, so the result is always six characters and may
            // start with zero, e.g. "041937".
            password.append(Random.nextInt(10));
        }
        return password.toString();
    }

    /**
     * True when a new PIN is typed and both fields pass their validators (length, confirmation).
     */
    public static boolean isValid(ValueBaseField<String> password, ValueBaseField<String> confirmPassword) {
        String text = password.getText();
        // An empty field means no new PIN, so false is returned without running validators; the
        // confirmation is validated only if the PIN passes.
        return text != null && !text.isEmpty() && password.validate() && confirmPassword.validate();
    }
}
