/*
 * Provider API error answered 403 Forbidden with the given message.
 */
package ru.elrinex.middleware.api.provider.exception;

import org.springframework.http.HttpStatus;

public class ProviderApiRequestForbiddenException extends ProviderApiException {

    public ProviderApiRequestForbiddenException(String message) {
        super(HttpStatus.FORBIDDEN, message);
    }
}
