/*
 * Base unchecked exception for this API layer that pairs a message with a numeric status code,
 * read back through getCode.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

import org.springframework.http.HttpStatus;

public class TvipApiException extends RuntimeException {
    private int code;

    /**
     * HttpStatus.value() turns the enum into its number, e.g. CONFLICT into 409, before
     * delegating.
     */
    public TvipApiException(HttpStatus status, String msg) {
        this(status.value(), msg);
    }

    public TvipApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * Has the same effect as the (int, String) constructor, with the arguments in reverse order.
     */
    public TvipApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
