/*
 * Security token whose principal is an Account. It keeps no credentials and stays unauthenticated
 * until setAuthenticated(true) is called.
 */
package ru.elrinex.middleware.security.token;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

import ru.elrinex.middleware.model.Account;

public class AccountAuthenticationToken extends AbstractAuthenticationToken {

    private final Account account;

    public AccountAuthenticationToken(Account account, Collection<? extends GrantedAuthority> authorities) {
        super(authorities);
        this.account = account;
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    /**
     * The narrower return type gives callers the Account without a cast.
     */
    @Override
    public Account getPrincipal() {
        return this.account;
    }

}
