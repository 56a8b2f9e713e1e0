/*
 * A checked exception for a missing forecast; the no-argument constructor supplies a fixed default
 * message.
 */
package ru.elrinex.middleware.exception;

/**
 * Исключение, возникающее при отсутствии прогноза
 */
public class NoForecastException extends Exception {
    public NoForecastException() {
        super("No forecast received.");
    }

    public NoForecastException(String message) {
        super(message);
    }
    public NoForecastException(Throwable cause) {
        super(cause);
    }
}
