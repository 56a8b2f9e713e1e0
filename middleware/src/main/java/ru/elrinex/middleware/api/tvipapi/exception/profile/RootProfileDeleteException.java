/*
 * Conflict error (HTTP 409) that takes no arguments and carries a fixed message saying the root
 * profile cannot be deleted.
 */
package ru.elrinex.middleware.api.tvipapi.exception.profile;

import org.springframework.http.HttpStatus;

import ru.elrinex.middleware.api.tvipapi.exception.TvipApiException;

public class RootProfileDeleteException extends TvipApiException {
    public RootProfileDeleteException() {
        super(HttpStatus.CONFLICT, "Root profile cannot delete");
    }
}
