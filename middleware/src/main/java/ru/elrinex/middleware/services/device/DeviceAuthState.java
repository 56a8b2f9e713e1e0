/*
 * Wraps the granted authorities resolved for a remote device and answers access questions by
 * checking for specific Role names among them. Each is* method builds a SimpleGrantedAuthority
 * from a role name and relies on its equality with the stored entries. The compound checks combine
 * those answers. Nothing is cached, so the results follow whatever collection was passed in.
 */
package ru.elrinex.middleware.services.device;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Role;

public class DeviceAuthState {

    private Collection<GrantedAuthority> authorities = new ArrayList<>();
    private RemoteDevice remoteDevice;

    public DeviceAuthState(Collection<GrantedAuthority> authorities, RemoteDevice remoteDevice) {
        // A null collection leaves the empty list in place, so every role check returns false and
        // isContentProhibited returns true.
        if (authorities != null) {
            this.authorities = authorities;
        }
        this.remoteDevice = remoteDevice;
    }

    public boolean isDeviceAuthorized() {
        return authorities.contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_AUTHORIZED.name()));
    }

    public boolean isDeviceFreeChannelsAllowed() {
        return authorities.contains(new SimpleGrantedAuthority(Role.ROLE_FREE_CHANNEL_TARIFF_ENABLED.name()));
    }

    public boolean isDeviceAnonymous() {
        return authorities.contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_ANONYMOUS.name()));
    }

    public boolean isDeviceBlocked() {
        return authorities.contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_BLOCKED.name()));
    }

    public boolean isDeviceFamiliar() {
        return authorities.contains(new SimpleGrantedAuthority(Role.ROLE_DEVICE_FAMILIAR.name()));
    }

    /**
     * Needs a device whose provider exists and does not enforce strict security, plus the caller's
     * quick-bind flag and the familiar role. A null device or provider gives false rather than an
     * exception.
     */
    public boolean isContentAllowedForQuickBind(Device device, boolean quickBindProcedureAllowed) {
        return device != null
                && device.getProvider() != null
                && !device.getProvider().isEnableStrictSecurity()
                && quickBindProcedureAllowed
                && isDeviceFamiliar();
    }

    /**
     * Anonymous or blocked always prohibits. Otherwise content is open if either the authorized
     * role or the free-channel role is present. Example: authorized plus blocked gives true,
     * free-channel alone gives false, and no roles at all gives true.
     */
    public boolean isContentProhibited() {
        return this.isDeviceAnonymous()
                || this.isDeviceBlocked()
                || !(this.isDeviceAuthorized() || this.isDeviceFreeChannelsAllowed());
    }

    @Override
    public String toString() {
        return "DeviceState{" +
                "remoteDevice=" + remoteDevice +
                '}' +
                ". States: authorisation " + this.isDeviceAuthorized()
                + ", free channels allowed " + this.isDeviceFreeChannelsAllowed()
                + ", familiar device access " + this.isDeviceFamiliar()
                + ", anonymous access " + this.isDeviceAnonymous()
                + ", blocked state " + this.isDeviceBlocked();
    }
}
