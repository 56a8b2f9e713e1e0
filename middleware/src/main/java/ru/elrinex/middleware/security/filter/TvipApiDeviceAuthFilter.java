/*
 * Authenticates every request of its chain as a device in TVIPAPI mode through
 * DeviceAuthenticationService; the base filter stores the returned token before continuing the
 * chain.
 */
package ru.elrinex.middleware.security.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;

import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;

public class TvipApiDeviceAuthFilter extends AbstractApiAuthFilter {

    private final DeviceAuthenticationService deviceAuthenticationService;

    public TvipApiDeviceAuthFilter(DeviceAuthenticationService deviceAuthenticationService) {
        this.deviceAuthenticationService = deviceAuthenticationService;
    }

    @Override
    public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response) {
        // Whatever the service returns or throws is handled by the base filter's success or
        // failure path.
        return deviceAuthenticationService.getToken(request, DeviceAuthenticationService.Mode.TVIPAPI);
    }

}
