/*
 * Raised for wrong syntax, carrying code 400 and the caller's message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiWrongSyntaxException extends TvipApiException {
    public TvipApiWrongSyntaxException(String message) {
        super(400, message);
    }
}
