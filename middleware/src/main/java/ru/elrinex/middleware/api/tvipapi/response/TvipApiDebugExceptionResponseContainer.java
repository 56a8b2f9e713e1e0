/*
 * Adds an ExceptionDetails built from the throwable to the exception container, so the error
 * carries extra detail besides its status and message.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import ru.elrinex.support.exception.ExceptionDetails;

public class TvipApiDebugExceptionResponseContainer extends TvipApiExceptionResponseContainer {

    public ExceptionDetails exceptionDetails;

    public TvipApiDebugExceptionResponseContainer(){
    }

    public TvipApiDebugExceptionResponseContainer(String method, Throwable e) {
        // The argument's static type is Throwable, so this always picks the 500 constructor, even
        // for a TvipApiException.
        super(method, e);
        this.exceptionDetails = new ExceptionDetails(e);
    }
}
