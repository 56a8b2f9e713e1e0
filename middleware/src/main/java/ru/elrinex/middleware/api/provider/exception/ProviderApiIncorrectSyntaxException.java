/*
 * Provider API error answered 400 Bad Request with the given message.
 */
package ru.elrinex.middleware.api.provider.exception;

import org.springframework.http.HttpStatus;

public class ProviderApiIncorrectSyntaxException extends ProviderApiException {

    public ProviderApiIncorrectSyntaxException(String message) {
        super(HttpStatus.BAD_REQUEST, message);
    }
}
