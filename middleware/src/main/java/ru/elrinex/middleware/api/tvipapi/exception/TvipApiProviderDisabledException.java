/*
 * Raised for a disabled provider, carrying code 403 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiProviderDisabledException extends TvipApiException {
    public TvipApiProviderDisabledException(String message) {
        super(403, message);
    }
}
