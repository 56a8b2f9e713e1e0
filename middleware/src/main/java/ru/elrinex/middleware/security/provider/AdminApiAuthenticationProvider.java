/*
 * Authentication provider for the admin API. An admin token that is already authenticated passes
 * through unchanged; anything else is checked as a login and password by
 * AdminApiAuthenticationService.
 */
package ru.elrinex.middleware.security.provider;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

import ru.elrinex.middleware.security.AdminApiAuthenticationService;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;

/**
 * The admin UI logs in through SystemController, which keeps the AdminAuthenticationToken in the
 * session; any other credentials are checked as admin login and password.
 */
public class AdminApiAuthenticationProvider implements AuthenticationProvider {

    private final AdminApiAuthenticationService adminApiAuthenticationService;

    public AdminApiAuthenticationProvider(AdminApiAuthenticationService adminApiAuthenticationService) {
        this.adminApiAuthenticationService = adminApiAuthenticationService;
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // An AdminAuthenticationToken not marked as authenticated falls through to the service,
        // where its null credentials fail the empty check.
        if (authentication instanceof AdminAuthenticationToken && authentication.isAuthenticated()) {
            return authentication;
        }
        return adminApiAuthenticationService.getToken(authentication.getName(), (String) authentication.getCredentials());
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // Because it accepts every type, the provider manager offers this provider every
        // authentication request.
        return true;
    }

}
