/*
 * Turns any authentication failure into a plain 401 error carrying the exception message, and
 * supplies the realm name that the Basic entry point base class needs at initialization.
 */
package ru.elrinex.middleware.security.entry_point;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.www.BasicAuthenticationEntryPoint;

public class WebBasicAuthenticationEntryPoint extends BasicAuthenticationEntryPoint {

    @Override
    public void commence(
            HttpServletRequest request,
            HttpServletResponse response,
            AuthenticationException authException)
            throws IOException {
        // Sends the error directly without calling super.commence, so this method adds no
        // WWW-Authenticate header itself.
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED, authException.getMessage());
    }

    @Override
    public void afterPropertiesSet() {
        // The realm must be set before super.afterPropertiesSet runs, because that check fails
        // when no realm name is present.
        setRealmName("Provider portal realm");
        super.afterPropertiesSet();
    }
}
