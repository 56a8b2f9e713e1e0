/*
 * Base class for the API filters that authenticate from each request. Subclasses implement only
 * attemptAuthentication, and this class decides what follows a success. An AuthenticationException
 * goes to the base failure handling, and a null result makes the base filter stop the request
 * without calling the chain.
 */
package ru.elrinex.middleware.security.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.util.matcher.AnyRequestMatcher;

/**
 * Authenticates every request of its chain from the request itself. On success the request goes on
 * down the chain; on failure the default handler answers 401.
 */
public abstract class AbstractApiAuthFilter extends AbstractAuthenticationProcessingFilter {

    protected AbstractApiAuthFilter() {
        super(AnyRequestMatcher.INSTANCE);
    }

    @Override
    protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response, FilterChain chain,
                                            Authentication authResult) throws IOException, ServletException {
        // A fresh context is installed instead of changing the current one, so no other holder of
        // the old context object sees this authentication.
        SecurityContext context = SecurityContextHolder.createEmptyContext();
        context.setAuthentication(authResult);
        SecurityContextHolder.setContext(context);
        // Continuing the chain here takes the place of the base class's success handler, which
        // would otherwise answer the request itself.
        chain.doFilter(request, response);
    }

}
