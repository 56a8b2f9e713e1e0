/*
 * Raised for a missing EPG lookup, carrying code 404 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiEpgNotFoundException extends TvipApiException {
    public TvipApiEpgNotFoundException(String message) {
        super(404, message);
    }
}
