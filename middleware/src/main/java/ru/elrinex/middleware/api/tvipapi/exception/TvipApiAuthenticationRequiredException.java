/*
 * Raised when authentication is required, always with code 403; the no-argument constructor passes
 * a fixed default message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiAuthenticationRequiredException extends TvipApiException {
    public TvipApiAuthenticationRequiredException() {
        this("Authenticaton required");
    }
    public TvipApiAuthenticationRequiredException(String message) {
        super(403, message);
    }
}
