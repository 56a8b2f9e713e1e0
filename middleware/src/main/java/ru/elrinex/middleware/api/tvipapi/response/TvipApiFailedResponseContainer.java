/*
 * Wraps a response for the given method with a fixed status of 401, and otherwise behaves like the
 * base container.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class TvipApiFailedResponseContainer<T extends TvipApiResponse> extends TvipApiResponseContainerImpl<T> {

    public TvipApiFailedResponseContainer(String method, T response){
        super(method, 401, response);
    }
}
