/*
 * Handles the device authorization endpoints: auth status, registration by credentials, activation
 * of a pending token by login and password, and unregistering. Each handler reads the calling
 * device from the inherited remoteDeviceService and delegates the work to AuthService. The result,
 * or a response built by AuthResponseFactory, is wrapped in a success, failed, blocked or plain
 * status container named after the operation. auth walks a fixed order of checks in which an
 * earlier match returns and hides the later ones, so reordering them changes which response a
 * device gets. activateWithCredentials does not use the calling device; it finds its device
 * through an activation entry looked up by token.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiProviderDisabledException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiTooManyRequestsException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiWrongSyntaxException;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiBlockedResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiFailedResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainerImpl;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.api.tvipapi.result.ActivationResult;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.services.auth.AuthResponseFactory;
import ru.elrinex.middleware.services.auth.AuthService;
import ru.elrinex.middleware.services.auth.DeviceInfoHeader;
import ru.elrinex.middleware.services.device.DeviceAuthState;
import ru.elrinex.middleware.util.cache.entity.ActivationDeviceInfo;
import ru.elrinex.spring.UrlUtils;
import ru.elrinex.tms.api.tvipapi.resource.AuthResource;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.auth.ActivationResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.AuthResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.RegisterResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.UnregisterResponse;
import ru.elrinex.tms.api.tvipapi.response.auth.dto.IncomingActivationDto;
import ru.elrinex.tms.api.tvipapi.response.auth.dto.IncomingCredentialsDto;

@RestController
public class AuthController extends AbstractTvipApiController implements AuthResource {

    private static Logger logger = LogManager.getLogger(AuthController.class);
    private final AuthService authService;
    private final AuthResponseFactory authResponseFactory;


    @Autowired
    public AuthController(AuthService authService, AuthResponseFactory authResponseFactory) {
        this.authService = authService;
        this.authResponseFactory = authResponseFactory;
    }

    /**
     * Запрос авторизации.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    @RequestMapping(name = "auth", value = "/json/auth.json", method = RequestMethod.GET)
    @Override
    public TvipApiResponseContainer<AuthResponse> auth() {
        HttpServletRequest httpServletRequest = getHttpServletRequest();
        Device device = remoteDeviceService.getCurrentDevice();

        logger.debug("Auth requested by {}.", device);

        // A device without a provider is answered before any provider field is read. Quick bind is
        // reported as false and no activation result is passed, since neither the quick bind check
        // nor activation has run yet.
        Provider deviceProvider = device.getProvider();
        if (deviceProvider == null) {
            logger.error("Device {} has no provider defined", device);
            AuthResponse response = authResponseFactory.createFailedAuthorizedAuthResult(false, device, null);
            return new TvipApiFailedResponseContainer<>("auth", response);
        }

        // A disabled provider ends the request with an exception instead of a response container,
        // so no token, activation or state handling happens for it.
        if (!deviceProvider.getEnabled()) {
            logger.error("Provider {} is disabled.", deviceProvider);
            throw new TvipApiProviderDisabledException("Provider " + deviceProvider.getId() + " is disabled.");
        }

        String remoteLegacyAuthToken =
                httpServletRequest.getHeader(DeviceInfoHeader.LEGACY_AUTH_TOKEN_HEADER_NAME.getValue());
        // The legacy token comes from a request header and is matched by the device itself. A
        // match only triggers updateDevice with false; it does not by itself authorize the device.
        boolean legacyTokenProvided = device.checkLegacyToken(remoteLegacyAuthToken);
        DeviceAuthState deviceAuthState = remoteDeviceService.getDeviceAuthState();

        logger.debug("Auth requested by {}. Authorisation state: {}", device, deviceAuthState);
        boolean isDeviceAuthorized = deviceAuthState.isDeviceAuthorized();
        boolean isFreeChannelsAllowed = deviceAuthState.isDeviceFreeChannelsAllowed();
        // Computed once and passed to the factory calls below, so those branches report the same
        // quick bind flag.
        boolean quickBindProcedureAllowed = authService.quickBindProcedureAllowed(device);

        if (legacyTokenProvided) {
            authService.updateDevice(device, false);
        }

        // Обработка `activation`
        String activationTokenFromDevice = httpServletRequest
                .getHeader(DeviceInfoHeader.ACTIVATION_TOKEN_HEADER_NAME.getValue());
        // Activation is processed with the request's root URL and the activation token header
        // before the authorization decision. Its result can both grant access and be carried in
        // the failed, blocked or free-channel responses.
        String rootUrl = UrlUtils.getRootUrl(httpServletRequest);
        ActivationResult activationResult =
                authService.processActivation(device, rootUrl, activationTokenFromDevice);

        // A completed activation overrides the state read earlier. For example, a state with
        // isDeviceAuthorized false plus a completed activation still takes the authorized branch
        // in this same request.
        if (activationResult.isCompleted()) {
            isDeviceAuthorized = true;
        }
        // Authorized devices are updated with true and get the full authorized result. This check
        // precedes the strict security and block checks, so an authorized device returns here even
        // if it is blocked.
        if (isDeviceAuthorized) {
            authService.updateDevice(device, true);
            AuthResponse response = authResponseFactory.createDeviceAuthorizedAuthResult(quickBindProcedureAllowed,
                    device);
            return new TvipApiSuccessResponseContainer<>("auth", response);
        }
        // With strict security, anonymous devices are refused with a failed container before the
        // block check, so such a device never gets the blocked container.
        if (deviceProvider.isEnableStrictSecurity() && deviceAuthState.isDeviceAnonymous()) {
            AuthResponse result = authResponseFactory.createFailedAuthorizedAuthResult(quickBindProcedureAllowed,
                    device, activationResult);
            return new TvipApiFailedResponseContainer<>("auth", result);
        }

        // Проверка блокировки устройства
        if (remoteDeviceService.isDeviceBlocked()) {
            AuthResponse response =
                    authResponseFactory.createFailedAuthorizedAuthResult(quickBindProcedureAllowed, device,
                            activationResult);
            return new TvipApiBlockedResponseContainer<>("auth", response);
        }
        // Quick bind succeeds in two cases: it is allowed and the device has no authkey yet, or
        // the auth state permits content for quick bind. The device is then updated with true.
        if ((quickBindProcedureAllowed && device.getAuthkey() == null)
                || deviceAuthState.isContentAllowedForQuickBind(device, quickBindProcedureAllowed)) {
            authService.updateDevice(device, true);
            AuthResponse response = authResponseFactory.createQuickBindDeviceAuthorizedAuthResult(device);
            return new TvipApiSuccessResponseContainer<>("auth", response);
        }

        // Only devices with free channels allowed are updated; the others fall through without an
        // update.
        if (isFreeChannelsAllowed) {
            authService.updateDevice(device, true);
        }

        // One response is built for both outcomes and only the container differs: success when
        // free channels are allowed, failed otherwise.
        AuthResponse response =
                authResponseFactory.createFreeChannelsOnlyAuthorizedAuthResult(isFreeChannelsAllowed,
                        quickBindProcedureAllowed, device, activationResult);

        if (isFreeChannelsAllowed) {
            return new TvipApiSuccessResponseContainer<>("auth", response);
        }

        return new TvipApiFailedResponseContainer<>("auth", response);
    }

    /**
     * Запрос регистрации без параметров.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    public TvipApiResponseContainer<RegisterResponse> registerWithoutCredentials() {
        // Delegates with null credentials, which registerWithCredentials rejects with
        // TvipApiWrongSyntaxException, so this path ends in that exception.
        logger.debug("RegisterWithoutCredentials requested.");
        return registerWithCredentials(null);
    }

    /**
     * Запрос регистрации по логин/паролю/providerId.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    @RequestMapping(name = "register", value = "/json/register.json", method = {RequestMethod.GET, RequestMethod.POST})
    @Override
    public TvipApiResponseContainer<RegisterResponse> registerWithCredentials(
            @RequestBody(required = false) IncomingCredentialsDto credentials) {
        Device device = remoteDeviceService.getCurrentDevice();

        logger.debug("RegisterWithCredentials requested by {}.", device);

        // The body is declared optional, so a request without one arrives here as null and is
        // rejected as unsupported MAC authentication.
        if (credentials == null) {
            logger.error("Empty credentials from {}.", device);
            throw new TvipApiWrongSyntaxException("Authentication by MAC is not supported now");
        }

        // блокируем слишком частые запросы с одного устройства
        String uniqueId = device.getUniqueId();
        // Requests are throttled per device unique id. When refused, the remaining delay from
        // getTimeLeft goes into the message, read as seconds, and into the exception.
        if (!authService.isRequestAllowed(uniqueId)) {
            logger.warn("Too many requests from {}.", device);
            long delayServiceTime = authService.getTimeLeft(uniqueId);
            throw new TvipApiTooManyRequestsException(
                    String.format("Too many requests, repeat again through %d second", delayServiceTime),
                    delayServiceTime);
        }

        // Login, password and providerId are passed on as sent; checking them is left to
        // AuthService.
        RegisterResponse registerResponse =
                authService.registerWithCredentials(device, credentials.login, credentials
                        .password, credentials.providerId);

        return new TvipApiSuccessResponseContainer<>("register", registerResponse);
    }

    /**
     * Активация кода при помощи логин/пароля.
     */
    @RequestMapping(name = "activation", value = "/json/activate.json", method = RequestMethod.POST)
    @Override
    public TvipApiResponseContainer<ActivationResponse> activateWithCredentials(
            @Valid @RequestBody IncomingActivationDto activation) {

        // найти активацию в кеше
        ActivationDeviceInfo activationDeviceInfo = authService.getActivation(activation.activationToken);
        // A token with no activation entry is answered with a 404 status container rather than an
        // exception.
        if (activationDeviceInfo == null) {
            logger.error("Activation not found.");
            return new TvipApiResponseContainerImpl<>("activation", HttpStatus.NOT_FOUND.value(), null);
        }
        logger.debug("Device activation requested for {}.", activationDeviceInfo);

        // получить устройство из БД по идентификатору в кеше
        Optional<Device> device = deviceRepository.findById(activationDeviceInfo
                .getDeviceId());
        // The activation entry holds only a device id, so the device is loaded from the
        // repository; a missing device gets the same 404 container.
        if (device.isEmpty()) {
            logger.error("Device not found for activation {}.", activationDeviceInfo);
            return new TvipApiResponseContainerImpl<>("activation", HttpStatus.NOT_FOUND.value(), null);
        }
        logger.debug("Device ready for activation detected for {}.", device.get());

        // проверить логин/пароль
        Account account = authService.getAccountWithCredentials(device.get(), activation.login,
                activation.password);

        authService.approveActivation(device.get(), account, activation.activationToken,
                activationDeviceInfo.getTokenExpiredDate());

        logger.debug("Device {} activated.", device.get());

        // A successful activation carries no response body.
        return new TvipApiSuccessResponseContainer<>("activation", null);
    }

    /**
     * Снятие авторизации.
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "unregister", value = "/json/unregister.json", method = {RequestMethod.GET,
            RequestMethod.POST})
    @Override
    public TvipApiResponseContainer<UnregisterResponse> unRegister() {
        Device device = remoteDeviceService.getCurrentDevice();
        logger.debug("UnRegister requested by {}.", device);

        // Credentials are cleared by the inherited deviceManagementService; the reply is an empty
        // UnregisterResponse.
        this.deviceManagementService.cleanDeviceCredentials(device);

        return new TvipApiSuccessResponseContainer<>("unregister", new UnregisterResponse());
    }

    /**
     * Reads the request bound to the current thread by Spring.
     * RequestContextHolder.currentRequestAttributes throws IllegalStateException when no request
     * is bound, so this works only while handling a request.
     */
    protected HttpServletRequest getHttpServletRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
