/*
 * Raised when a mode is disabled, carrying code 520 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiModeDisabledException extends TvipApiException {
    public TvipApiModeDisabledException(String message) {
        super(520, message);
    }
}
