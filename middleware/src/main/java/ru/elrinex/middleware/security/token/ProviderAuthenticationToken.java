/*
 * Security token holding a Provider as its principal, with the given authorities and no
 * credentials. It stays unauthenticated until setAuthenticated(true) is called.
 */
package ru.elrinex.middleware.security.token;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

import ru.elrinex.middleware.model.Provider;

public class ProviderAuthenticationToken extends AbstractAuthenticationToken {

    private final Provider provider;

    public ProviderAuthenticationToken(Provider provider, Collection<? extends GrantedAuthority> authorities) {
        super(authorities);
        this.provider = provider;
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    /**
     * The narrower return type hands callers the Provider without a cast.
     */
    @Override
    public Provider getPrincipal() {
        return this.provider;
    }

}
