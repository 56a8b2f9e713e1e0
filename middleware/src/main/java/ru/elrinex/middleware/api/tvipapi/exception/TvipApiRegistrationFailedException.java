/*
 * Raised when registration fails, carrying code 403 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiRegistrationFailedException extends TvipApiException {
    public TvipApiRegistrationFailedException(String message) {
        super(403, message);
    }
}
