/*
 * Abstract security token that only passes authorities on to its parent; each subclass supplies
 * its own principal and credentials.
 */
package ru.elrinex.middleware.security.token;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

public abstract class TvipAuthenticationToken extends AbstractAuthenticationToken {

    public TvipAuthenticationToken(Collection<? extends GrantedAuthority> authorities) {
        super(authorities);
    }

}
