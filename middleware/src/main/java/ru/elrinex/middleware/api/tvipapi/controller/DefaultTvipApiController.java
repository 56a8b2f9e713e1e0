/*
 * Matches every request to this controller's paths that no more specific handler takes, and always
 * throws TvipApiNotFoundException, so the caller gets the API's not-found answer.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.tms.api.tvipapi.response.EmptyResponse;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;

/**
 * Answers every /tvipapi path (and method) no other controller maps. "/**" is the least specific
 * pattern, so it never shadows a real handler; the device gets the API's own not-found container
 * instead of a servlet error page.
 */
@RestController
public class DefaultTvipApiController extends AbstractTvipApiController {

    @RequestMapping(name = "default", value = "/**")
    public TvipApiResponseContainer<EmptyResponse> unknownMethod(HttpServletRequest request) {
        // This never returns normally; the return type only fits the handler signature.
        // getRequestURI has no query string, so GET /tvipapi/x?a=1 gives "Unknown method GET
        // /tvipapi/x".
        throw new TvipApiNotFoundException("Unknown method " + request.getMethod() + " " + request.getRequestURI());
    }
}
