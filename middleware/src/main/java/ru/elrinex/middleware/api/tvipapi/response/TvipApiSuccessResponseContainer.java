/*
 * Wraps a response for the given method with a fixed status of 200, and otherwise behaves like the
 * base container.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class TvipApiSuccessResponseContainer<T extends TvipApiResponse> extends TvipApiResponseContainerImpl<T> {

    public TvipApiSuccessResponseContainer(String method, T response){
        super(method, 200, response);
    }
}
