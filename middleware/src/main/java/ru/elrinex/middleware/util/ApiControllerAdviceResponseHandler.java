/*
 * Spring component that wraps an API's error container in a ResponseEntity with a JSON content
 * type. Exception handlers use it to build their answers and to reach the root cause of a wrapped
 * exception.
 */
package ru.elrinex.middleware.util;

import org.springframework.core.NestedExceptionUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Builds the JSON answers of an API's exception handlers. The container is the API's own error
 * body (e.g. the device API's, which carries its status inside), so the HTTP status is 200 unless
 * given.
 */
@Component
public class ApiControllerAdviceResponseHandler<T> {

    public ResponseEntity<Object> createJsonResponse(T container) {
        // Defaults to 200, for error bodies that carry their own status.
        return createJsonResponse(container, HttpStatus.OK);
    }

    /**
     * The content type is set to JSON, so the body is written as JSON whatever the request
     * accepts.
     */
    public ResponseEntity<Object> createJsonResponse(T container, HttpStatus status) {
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON).body(container);
    }

    /**
     * The innermost cause of a wrapped exception, or the exception itself.
     */
    public Throwable getOriginalException(Exception e) {
        // E.g. a wrapper caused by a SQL exception yields the SQL exception; an exception with no
        // cause yields itself.
        return NestedExceptionUtils.getMostSpecificCause(e);
    }
}
