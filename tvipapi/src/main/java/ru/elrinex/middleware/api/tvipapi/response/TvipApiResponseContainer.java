/*
 * Envelope holding method, status, text and a typed response payload.
 */
package ru.elrinex.middleware.api.tvipapi.response;

public class TvipApiResponseContainer<T extends TvipApiResponse> {
    public String method;

    public int status;

    public String text;
    public T response;
}
