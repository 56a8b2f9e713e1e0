// Stand-in for the maker's library class ru.elrinex.support.exception.ExceptionDetails, written from its callers.
package ru.elrinex.support.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON-friendly description of an exception: its class, message, stack frames and cause chain.
 */
public class ExceptionDetails {

    public String type;
    public String message;
    public List<String> stackTrace = new ArrayList<>();
    public ExceptionDetails cause;

    public ExceptionDetails() {
    }

    public ExceptionDetails(Throwable throwable) {
        this.type = throwable.getClass().getName();
        this.message = throwable.getMessage();
        for (StackTraceElement element : throwable.getStackTrace()) {
            stackTrace.add(element.toString());
        }
        Throwable next = throwable.getCause();
        if (next != null && next != throwable) {
            this.cause = new ExceptionDetails(next);
        }
    }
}
