/*
 * Signals that the current device could not be found, carrying HTTP 409 Conflict and a fixed
 * message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

import org.springframework.http.HttpStatus;

public class CurrentDeviceNotFoundException extends TvipApiException {
    public CurrentDeviceNotFoundException() {
        super(HttpStatus.CONFLICT, "Current device not found");
    }
}
