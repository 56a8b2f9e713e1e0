/*
 * Raised for a disabled account, carrying code 403 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiAccountDisabledException extends TvipApiException {
    public TvipApiAccountDisabledException(String message) {
        super(403, message);
    }
}
