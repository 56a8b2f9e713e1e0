/*
 * Builds error containers whose response is always null: a TvipApiException supplies its own
 * status code, and any other throwable gets 500.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.middleware.api.tvipapi.exception.TvipApiException;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

/**
 * Контейнер ошибки в формате молочного протокола
 */
public class TvipApiExceptionResponseContainer<T extends TvipApiResponse> extends TvipApiResponseContainerImpl<T> {

    public TvipApiExceptionResponseContainer(){}

    public TvipApiExceptionResponseContainer(String method, TvipApiException ex) {
        super(method, ex.getCode(), null, ex.getMessage());
        fillExtraFields(ex);
    }

    /**
     * Overloads are chosen by static type, so a TvipApiException passed as a plain Throwable also
     * ends up here with status 500.
     */
    public TvipApiExceptionResponseContainer(String method, Throwable e){
        super(method, 500, null, e.getMessage());
        fillExtraFields(e);
    }

    private void fillExtraFields(Throwable ex){
        // Copies the exception message into text.
        this.text = ex.getMessage();
    }
}
