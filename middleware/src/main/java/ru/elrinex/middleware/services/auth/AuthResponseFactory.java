/*
 * Builds the auth responses returned to devices, with every public method funnelling into the
 * five-argument createAuthResponse. The named variants only fix the authorized and free-channel
 * flags. Device-authorized and quick-bind results pass authorized true. Failed and
 * free-channels-only results pass false and carry the activation details so the device can start
 * activation.
 */
package ru.elrinex.middleware.services.auth;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.result.ActivationResult;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.tms.api.tvipapi.response.auth.AuthResponse;

@Component
public class AuthResponseFactory {
    private final Logger logger = LogManager.getLogger(AuthResponseFactory.class);

    public AuthResponse createDeviceAuthorizedAuthResult(boolean quickBindProcedureAllowed, Device device) {
        return createAuthResponse(true, false, quickBindProcedureAllowed, device);
    }

    public AuthResponse createFailedAuthorizedAuthResult(boolean quickBindProcedureAllowed, Device device, ActivationResult activationResult) {
        return createAuthResponse(false, false, quickBindProcedureAllowed, device, activationResult);
    }

    public AuthResponse createQuickBindDeviceAuthorizedAuthResult(Device device) {
        // Quick bind is forced on here, so with authorized true the response always carries the
        // "mac" variant.
        return createAuthResponse(true, false,true, device);
    }

    public AuthResponse createFreeChannelsOnlyAuthorizedAuthResult(boolean isFreeChannelsAllowed, boolean quickBindProcedureAllowed,
                                                                   Device device, ActivationResult activationResult) {

        return createAuthResponse(false, isFreeChannelsAllowed, quickBindProcedureAllowed, device, activationResult);
    }

    public AuthResponse createAuthResponse(boolean isDeviceAuthorized, boolean isFreeChannelsAllowed,
                                           boolean quickBindProcedureAllowed, Device device) {
        return createAuthResponse(isDeviceAuthorized, isFreeChannelsAllowed,
                quickBindProcedureAllowed, device, null);
    }

    public AuthResponse createAuthResponse(boolean isDeviceAuthorized, boolean isFreeChannelsAllowed,
                                           boolean quickBindProcedureAllowed, Device device, ActivationResult activationResult) {
        // Keys are withheld only when the device is neither authorized nor allowed free channels;
        // for example, a free-channels-only result with isFreeChannelsAllowed true still returns
        // the auth and media keys. The second field is "mac" only when quick bind is allowed and
        // the device is authorized, otherwise "login". The device must be non-null whenever keys
        // are included, since it is dereferenced.
        AuthResponse result = new AuthResponse(
                isDeviceAuthorized,
                quickBindProcedureAllowed && isDeviceAuthorized ? "mac" : "login",
                "token",
                (!isDeviceAuthorized && !isFreeChannelsAllowed) ? null : device.getAuthkey(),
                (!isDeviceAuthorized && !isFreeChannelsAllowed) ? null : device.getMediaKey(),
                activationResult == null ? null : activationResult.getActivationUrl(),
                activationResult == null ? null : activationResult.getActivationToken()
        );

        logger.debug("Auth status for {} is {}.", device, result);

        return result;
    }
}
