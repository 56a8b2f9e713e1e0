/*
 * Turns exceptions from the provider API controllers into JSON error responses. The scope is
 * limited to the package of AbstractDtoCrudController.
 */
package ru.elrinex.middleware.api.provider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import ru.elrinex.middleware.api.provider.exception.ProviderApiException;
import ru.elrinex.middleware.api.provider.exception.ProviderApiValidationException;

/**
 * Answers the provider API's errors as JSON: {"status", "error", "message"}, plus "errors" (field
 * to message) for a failed validation. The writes a controller does not offer (they throw
 * UnsupportedOperationException) answer 405.
 */
@RestControllerAdvice(basePackageClasses = AbstractDtoCrudController.class)
public class ProviderApiControllerAdvice {

    /**
     * Used only to log unsupported operations.
     */
    private static final Logger logger = LogManager.getLogger(ProviderApiControllerAdvice.class);

    /**
     * The response status is the exception's own status, so each subclass sets the code. For
     * example, ProviderApiNotFoundException gives {"status":404,"error":"Not
     * Found","message":...}.
     */
    @ExceptionHandler(ProviderApiException.class)
    public ResponseEntity<Object> handleProviderApiException(ProviderApiException e) {
        Map<String, Object> body = createBody(e.getStatus(), e.getMessage());
        // Only validation errors carry the extra errors map.
        if (e instanceof ProviderApiValidationException) {
            body.put("errors", ((ProviderApiValidationException) e).getErrors());
        }
        return ResponseEntity.status(e.getStatus()).body(body);
    }

    /**
     * Logged at warn level, then answered 405 with the exception's message.
     */
    @ExceptionHandler(UnsupportedOperationException.class)
    public ResponseEntity<Object> handleUnsupportedOperationException(UnsupportedOperationException e) {
        logger.warn(e.getMessage());
        return ResponseEntity.status(HttpStatus.METHOD_NOT_ALLOWED).body(createBody(HttpStatus.METHOD_NOT_ALLOWED, e.getMessage()));
    }

    private static Map<String, Object> createBody(HttpStatus status, String message) {
        // A LinkedHashMap keeps the keys in the order status, error, message, and then errors when
        // added.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status.value());
        body.put("error", status.getReasonPhrase());
        body.put("message", message);
        return body;
    }
}
