/*
 * Static factory of exception suppliers; it is never instantiated.
 */
package ru.elrinex.middleware.exception;

import java.util.function.Supplier;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * Exception suppliers for Optional.orElseThrow.
 */
public final class OptionalExceptionSupplier {

    /**
     * Private so the class can only be used through its static methods.
     */
    private OptionalExceptionSupplier() {
    }

    /**
     * A 404 naming the parameter whose value matched nothing.
     */
    public static Supplier<ResponseStatusException> notFound(String parameterName) {
        // Each get() builds a new exception. For example, notFound("deviceId") throws 404 with the
        // reason "deviceId not found".
        return () -> new ResponseStatusException(HttpStatus.NOT_FOUND, parameterName + " not found");
    }
}
