/*
 * Security token holding an Admin as its principal, with no credentials.
 * AdminApiAuthenticationService marks it authenticated, and AdminAuthenticationResolver reads the
 * Admin back from it.
 */
package ru.elrinex.middleware.security.token;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

import ru.elrinex.middleware.model.Admin;

public class AdminAuthenticationToken extends AbstractAuthenticationToken {

    private final Admin admin;

    public AdminAuthenticationToken(Admin admin, Collection<? extends GrantedAuthority> authorities) {
        super(authorities);
        this.admin = admin;
    }

    @Override
    public Object getCredentials() {
        // Returning null credentials means no password is kept with the token once the admin is
        // logged in.
        return null;
    }

    @Override
    public Admin getPrincipal() {
        return this.admin;
    }

}
