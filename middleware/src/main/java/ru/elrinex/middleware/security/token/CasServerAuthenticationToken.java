/*
 * Security token holding the CasServer that DrmApiAuthFilter verified, with no credentials and the
 * given authorities, such as ROLE_KEY_SERVER.
 */
package ru.elrinex.middleware.security.token;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

import ru.elrinex.middleware.model.CasServer;

public class CasServerAuthenticationToken extends AbstractAuthenticationToken {

    private final CasServer casServer;

    public CasServerAuthenticationToken(CasServer casServer, Collection<? extends GrantedAuthority> authorities) {
        super(authorities);
        this.casServer = casServer;
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    /**
     * Typed as CasServer so code reading the security context needs no cast.
     */
    @Override
    public CasServer getPrincipal() {
        return this.casServer;
    }

}
