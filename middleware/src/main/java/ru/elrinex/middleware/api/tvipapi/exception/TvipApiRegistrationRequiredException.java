/*
 * Raised when registration is required, carrying code 401 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiRegistrationRequiredException extends TvipApiException {
    public TvipApiRegistrationRequiredException(String message) {
        super(401, message);
    }
}
