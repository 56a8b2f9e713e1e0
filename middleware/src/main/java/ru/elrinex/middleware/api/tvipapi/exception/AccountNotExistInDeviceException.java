/*
 * Signals that an account is not present on the current device, reported with HTTP 409 Conflict
 * and a fixed message.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

import org.springframework.http.HttpStatus;

public class AccountNotExistInDeviceException extends TvipApiException {
    public AccountNotExistInDeviceException() {
        super(HttpStatus.CONFLICT, "Account doesnt exist in current device");
    }
}
