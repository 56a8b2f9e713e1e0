/*
 * Provider API error answered 404 Not Found.
 */
package ru.elrinex.middleware.api.provider.exception;

import org.springframework.http.HttpStatus;

public class ProviderApiNotFoundException extends ProviderApiException {

    public ProviderApiNotFoundException(String message) {
        super(HttpStatus.NOT_FOUND, message);
    }
}
