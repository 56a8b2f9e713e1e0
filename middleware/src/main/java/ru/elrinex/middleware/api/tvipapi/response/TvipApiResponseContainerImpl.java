/*
 * Fills the inherited method, status, response and text fields of TvipApiResponseContainer, which
 * the status-specific subclasses build on.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;

public class TvipApiResponseContainerImpl<T extends TvipApiResponse> extends TvipApiResponseContainer<T> {

    /**
     * Leaves all inherited fields at their default values.
     */
    public TvipApiResponseContainerImpl(){}

    public TvipApiResponseContainerImpl(String method, int status, T response){
        // Delegates with a null text.
        this(method, status, response, null);
    }

    public TvipApiResponseContainerImpl(String method, int status, T response, String text) {
        this.method = method;
        this.status = status;
        this.response = response;
        this.text = text;
    }
}
