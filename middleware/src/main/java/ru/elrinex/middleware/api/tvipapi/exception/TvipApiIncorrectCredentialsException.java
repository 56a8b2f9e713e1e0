/*
 * Raised for incorrect credentials, carrying code 401 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiIncorrectCredentialsException extends TvipApiException {

    public TvipApiIncorrectCredentialsException(String message) {
        super(401, message);
    }
}
