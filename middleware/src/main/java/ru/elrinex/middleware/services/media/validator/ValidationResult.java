/*
 * Immutable pair of a valid flag and an optional message. The one-argument constructor leaves the
 * message null, which toString prints as message='null'.
 */
package ru.elrinex.middleware.services.media.validator;

/**
 * Outcome of a check: valid, or not valid with a message saying why.
 */
public class ValidationResult {

    private final boolean valid;
    private final String message;

    public ValidationResult(boolean valid) {
        this(valid, null);
    }

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ValidationResult{" +
                "valid=" + valid +
                ", message='" + message + '\'' +
                '}';
    }
}
