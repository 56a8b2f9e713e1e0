/*
 * Error container for a too-many-requests failure: status and message come from the exception, and
 * delay copies its getDelay value.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.middleware.api.tvipapi.exception.TvipApiTooManyRequestsException;

public class TvipApiTooManyRequestExceptionResponseContainer extends TvipApiExceptionResponseContainer {

    public long delay;

    public TvipApiTooManyRequestExceptionResponseContainer(String method, TvipApiTooManyRequestsException ex) {
        super(method, ex);
        this.delay = ex.getDelay();
    }
}
