/*
 * Rate-limit error with code 429 that also keeps a caller-supplied delay, which getDelay returns
 * unchanged.
 */
package ru.elrinex.middleware.api.tvipapi.exception;

public class TvipApiTooManyRequestsException extends TvipApiException {
    private long delay;

    public TvipApiTooManyRequestsException(String message, long delay) {
        super(429, message);
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
