/*
 * Carries per-field validation messages, which the controller advice adds to the 400 response as
 * errors.
 */
package ru.elrinex.middleware.api.provider.exception;

import java.util.Map;

import org.springframework.http.HttpStatus;

/**
 * A DTO failed bean validation; errors holds the message of each property path.
 */
public class ProviderApiValidationException extends ProviderApiException {

    /**
     * The map is stored by reference, not copied.
     */
    private final Map<String, String> errors;

    public ProviderApiValidationException(Map<String, String> errors) {
        // The map's toString goes into the message, for example "Validation failed: {name=must not
        // be null}".
        super(HttpStatus.BAD_REQUEST, "Validation failed: " + errors);
        this.errors = errors;
    }

    public Map<String, String> getErrors() {
        return errors;
    }
}
