/*
 * Raised for a disabled device, carrying code 403 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiDeviceDisabledException extends TvipApiException {
    public TvipApiDeviceDisabledException(String message) {
        super(403, message);
    }
}
