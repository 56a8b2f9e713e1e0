/*
 * General not-found error, carrying code 404 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiNotFoundException extends TvipApiException {
    public TvipApiNotFoundException(String message) {
        super(404, message);
    }
}
