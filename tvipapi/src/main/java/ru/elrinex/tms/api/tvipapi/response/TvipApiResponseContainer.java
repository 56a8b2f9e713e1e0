package ru.elrinex.tms.api.tvipapi.response;

/**
 * Generic container capable of holding any of responses
 */
public class TvipApiResponseContainer<T extends TvipApiResponse> {
    /**
     * Public fields map to JSON keys by name; response holds the typed payload.
     */
    public String method;
    public int    status;
    public String text;
    public T      response;
}
