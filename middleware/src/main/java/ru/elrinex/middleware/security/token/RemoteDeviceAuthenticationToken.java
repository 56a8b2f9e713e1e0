/*
 * Security token whose principal is a RemoteDevice. It marks itself authenticated in the
 * constructor and exposes no credentials, so whatever code builds one decides that the device
 * counts as authenticated.
 */
package ru.elrinex.middleware.security.token;

import java.util.List;

import org.springframework.security.core.GrantedAuthority;

import ru.elrinex.middleware.services.device.RemoteDevice;

public class RemoteDeviceAuthenticationToken extends TvipAuthenticationToken {

    private final RemoteDevice remoteDevice;

    public RemoteDeviceAuthenticationToken(RemoteDevice remoteDevice, List<? extends GrantedAuthority> authorities) {
        super(authorities);
        setAuthenticated(true);
        this.remoteDevice = remoteDevice;
    }

    @Override
    public Object getCredentials() {
        // No secret is kept on the token once it exists.
        return null;
    }

    @Override
    public RemoteDevice getPrincipal() {
        return this.remoteDevice;
    }

}
