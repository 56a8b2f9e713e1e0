/*
 * Base of the provider API errors; each subclass fixes one HTTP status and passes on a message.
 */
package ru.elrinex.middleware.api.provider.exception;

import org.springframework.http.HttpStatus;

/**
 * Error of the provider API; ProviderApiControllerAdvice answers it with its HTTP status.
 */
public abstract class ProviderApiException extends RuntimeException {

    /**
     * Read by the controller advice both for the response code and for the body.
     */
    private final HttpStatus status;

    /**
     * Protected, so the status is chosen only by subclasses.
     */
    protected ProviderApiException(HttpStatus status, String message) {
        super(message);
        this.status = status;
    }

    public HttpStatus getStatus() {
        return status;
    }
}
