/*
 * Turns exceptions thrown by the TVIP API controllers in DefaultTvipApiController's package into
 * JSON error responses. Each handler wraps the exception in a response container tagged with the
 * name of the matched request mapping, then passes it to ApiControllerAdviceResponseHandler, which
 * builds the ResponseEntity. Spring picks the handler whose declared exception type is closest to
 * the thrown one, so the specific handlers win over the TvipApiException and Exception catch-alls.
 * The mapping name is found by matching the request's best-matching pattern against all registered
 * handler methods.
 */
package ru.elrinex.middleware.api.tvipapi;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.mvc.condition.PatternsRequestCondition;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

import ru.elrinex.middleware.api.tvipapi.controller.DefaultTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiAuthenticationRequiredException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiEpgNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiModeDisabledException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiTooManyRequestsException;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiDebugExceptionResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiExceptionResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiTooManyRequestExceptionResponseContainer;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.util.ApiControllerAdviceResponseHandler;

@ControllerAdvice(basePackageClasses = DefaultTvipApiController.class)
public class TvipApiControllerAdvice extends ResponseEntityExceptionHandler {
    private static final Logger logger = LogManager.getLogger(TvipApiControllerAdvice.class);

    private final ConfigurationService configurationService;
    /**
     * Shared builder for every response here; handlers that pass no status get whatever status it
     * chooses by default.
     */
    private final ApiControllerAdviceResponseHandler<TvipApiExceptionResponseContainer> apiControllerAdviceResponseHandler;
    /**
     * Source of the registered request mappings that are scanned to name the failing method.
     */
    private RequestMappingHandlerMapping handlerMapping;

    @Autowired
    public TvipApiControllerAdvice(ConfigurationService configurationService, RequestMappingHandlerMapping handlerMapping,
                                   ApiControllerAdviceResponseHandler<TvipApiExceptionResponseContainer> apiControllerAdviceResponseHandler) {
        this.configurationService = configurationService;
        this.handlerMapping = handlerMapping;
        this.apiControllerAdviceResponseHandler = apiControllerAdviceResponseHandler;
    }

    /**
     * Security failures are reported as an authentication-required TVIP error that keeps only the
     * original message, not the original exception.
     */
    @ExceptionHandler({AuthenticationException.class, AccessDeniedException.class})
    public ResponseEntity<Object> handleAuthException(Exception e, HttpServletRequest request) {
        return apiControllerAdviceResponseHandler.createJsonResponse(
            new TvipApiExceptionResponseContainer(getMatchedMethodName(request), new TvipApiAuthenticationRequiredException(e.getMessage())));
    }

    /**
     * This handler and the mode-disabled one are the only ones that force HTTP 404 explicitly.
     */
    @ExceptionHandler(TvipApiEpgNotFoundException.class)
    public ResponseEntity<Object> handleEPGNotFoundException(TvipApiEpgNotFoundException e, HttpServletRequest request) throws JsonProcessingException {
        return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiExceptionResponseContainer(getMatchedMethodName(request), e), HttpStatus.NOT_FOUND);
    }

    @ExceptionHandler(TvipApiModeDisabledException.class)
    public ResponseEntity<Object> handleTvipApiModeDisabled(TvipApiModeDisabledException e, HttpServletRequest request) throws JsonProcessingException {
        return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiExceptionResponseContainer(getMatchedMethodName(request), e), HttpStatus.NOT_FOUND);
    }

    @ExceptionHandler(TvipApiNotFoundException.class)
    public ResponseEntity<Object> handleNotFoundException(TvipApiNotFoundException e, HttpServletRequest request) throws JsonProcessingException {
        return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiExceptionResponseContainer(getMatchedMethodName(request), e));
    }

    /**
     * Declared separately so too-many-requests errors get their own container type instead of the
     * generic one used for TvipApiException.
     */
    @ExceptionHandler(TvipApiTooManyRequestsException.class)
    public ResponseEntity<Object> handleTvipApiException(TvipApiTooManyRequestsException e, HttpServletRequest request) {
        return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiTooManyRequestExceptionResponseContainer(getMatchedMethodName(request), e));
    }

    @ExceptionHandler(TvipApiException.class)
    public ResponseEntity<Object> handleTvipApiException(TvipApiException e, HttpServletRequest request) {
        return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiExceptionResponseContainer(getMatchedMethodName(request), e));
    }

    /**
     * BadCredentialsException is itself an AuthenticationException, but Spring prefers this more
     * specific handler. Bad credentials are therefore logged and answered with the generic
     * container, not the authentication-required one.
     */
    @ExceptionHandler(BadCredentialsException.class)
    public ResponseEntity<Object> handleBadCredentialsException(BadCredentialsException e, HttpServletRequest request) {
        logger.error(e.getMessage());
        return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiExceptionResponseContainer(getMatchedMethodName(request), e));
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public ResponseEntity<Object> handleConstraintViolationException(ConstraintViolationException e, HttpServletRequest request) {
        logger.error(e.getMessage());
        // Only the first violation in the set is reported; an empty set would make next() throw
        // NoSuchElementException.
        ConstraintViolation<?> constraintViolation = e.getConstraintViolations().iterator().next();
        // The method name here is a fixed label instead of the matched mapping name, and the
        // container's text is then replaced by the violation's own message.
        TvipApiExceptionResponseContainer tvipApiExceptionResponse = new TvipApiExceptionResponseContainer<>("ConstraintViolationException", e);
        tvipApiExceptionResponse.text = constraintViolation.getMessage();
        return apiControllerAdviceResponseHandler.createJsonResponse(tvipApiExceptionResponse);
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<Object> handleException(Exception e, HttpServletRequest request) {
        // The helper picks which underlying exception to report; that exception is the one that
        // gets logged and described in the response.
        Throwable originalException = apiControllerAdviceResponseHandler.getOriginalException(e);
        logger.error(ExceptionUtils.getStackTrace(originalException));
        // When debug responses are enabled in configuration, the debug container is used instead
        // of the plain one.
        if (configurationService.isDebugResponseOnExceptionsEnabled()) {
            return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiDebugExceptionResponseContainer(getMatchedMethodName(request), originalException));
        } else {
            return apiControllerAdviceResponseHandler.createJsonResponse(new TvipApiExceptionResponseContainer(getMatchedMethodName(request), originalException));
        }
    }

    /**
     * Strips a tvipapi# prefix from the mapping name, so tvipapi#devices becomes devices. Names
     * without the prefix, such as the devices mapping in AccountTvipApiController, pass through
     * unchanged. replaceFirst searches the whole string, so the first occurrence is removed
     * wherever it sits.
     */
    protected String getMatchedMethodName(HttpServletRequest request) {
        return getMatchedRequestMappingName(request).replaceFirst("tvipapi#","");
    }

    private String getMatchedRequestMappingName(HttpServletRequest request) {
        String path = (String) request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
        // Spring MVC stores the pattern that matched the request under this attribute while it
        // dispatches to a handler.
        String bestMatchPattern = (String) request.getAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE);
        Map<RequestMappingInfo, HandlerMethod> methods = handlerMapping.getHandlerMethods();
        // A linear scan of every registered mapping. If two mappings share a pattern, for example
        // for different HTTP methods, the first one in map iteration order supplies the name.
        for (Map.Entry<RequestMappingInfo, HandlerMethod> entry : methods.entrySet()) {
            PatternsRequestCondition patterns = entry.getKey().getPatternsCondition();
            if (patterns.getPatterns().contains(bestMatchPattern)) {
                return entry.getKey().getName();
            }
        }
        // Reached when no mapping lists the pattern, including when the attribute was never set;
        // this exception is then thrown from inside the error handling itself.
        throw new RuntimeException("Mapping not found for path: " + bestMatchPattern);
    }
}
