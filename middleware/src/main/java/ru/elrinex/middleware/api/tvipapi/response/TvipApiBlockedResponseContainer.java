/*
 * Wraps a response for the given method with a fixed status of 402, and otherwise behaves like the
 * base container.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class TvipApiBlockedResponseContainer<T extends TvipApiResponse> extends TvipApiResponseContainerImpl<T> {

    public TvipApiBlockedResponseContainer(String method, T response){
        super(method, 402, response);
    }
}
