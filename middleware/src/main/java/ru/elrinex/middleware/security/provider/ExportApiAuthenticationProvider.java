/*
 * Authenticates M3U export callers by passing the username and password to
 * AccountAuthenticationService, then applying two gates: a global export switch read from
 * ConfigurationService and a per-account M3U permission. When the switch is off, no credentials
 * are checked at all. Instead an unauthenticated token wrapping an empty Account is returned. When
 * the switch is on, whatever getToken throws propagates unchanged, and a valid account without M3U
 * permission is refused.
 */
package ru.elrinex.middleware.security.provider;

import java.util.ArrayList;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.security.AccountAuthenticationService;
import ru.elrinex.middleware.security.token.AccountAuthenticationToken;

public class ExportApiAuthenticationProvider implements AuthenticationProvider {

    private final AccountAuthenticationService accountAuthenticationService;

    private final ConfigurationService configurationService;

    public ExportApiAuthenticationProvider(AccountAuthenticationService accountAuthenticationService, ConfigurationService configurationService) {
        this.accountAuthenticationService = accountAuthenticationService;
        this.configurationService = configurationService;
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {

        // Checked before anything else, so a disabled export never reaches the credential lookup.
        if (!configurationService.isM3uExportEnabled()) {
            AccountAuthenticationToken accountAuthenticationToken = new AccountAuthenticationToken(new Account(), new ArrayList<>());
            accountAuthenticationToken.setAuthenticated(false);
            return accountAuthenticationToken;
        }

        String username = authentication.getName();
        // Credentials are cast to String, so an Authentication holding credentials of another type
        // fails here with ClassCastException.
        String password = (String) authentication.getCredentials();

        AccountAuthenticationToken accountAuthenticationToken = accountAuthenticationService.getToken(username, password);

        // Valid credentials are not enough: an account whose isM3uAllowed is false is rejected
        // with LockedException, not given a token.
        if (!accountAuthenticationToken.getPrincipal().isM3uAllowed()) {
            throw new LockedException("Forbidden M3u");
        }

        return accountAuthenticationToken;
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // Accepts every Authentication class, so this provider is offered any token type.
        return true;
    }

}
