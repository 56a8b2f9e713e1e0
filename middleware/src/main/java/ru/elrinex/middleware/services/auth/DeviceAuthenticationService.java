/*
 * Builds a Spring Security device token from an HTTP request. It resolves the provider and remote
 * address, then reads the device identity from headers or parameters according to the Mode. It
 * fills a RemoteDevice with descriptive request data and, for TVIPAPI and legacy calls, grants
 * roles by comparing the stored Device with the request. getToken drives the flow:
 * updateDeviceInfo runs after the unique ID is set and may abort the request, while
 * lookupAuthorities, isDeviceTrusted and isDeviceFamiliar decide the roles. Roles computed for
 * devices found in the repository are also written to RemoteDeviceCacheRepository.
 */
package ru.elrinex.middleware.services.auth;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.exception.TvipApiModeDisabledException;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.cache.RemoteDeviceCacheRepository;
import ru.elrinex.middleware.security.token.RemoteDeviceAuthenticationToken;
import ru.elrinex.middleware.services.device.DeviceStatusResolver;
import ru.elrinex.middleware.services.device.RemoteAddressResolver;
import ru.elrinex.middleware.services.device.RemoteDevice;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.util.UniqueIdConverter;

@Service
public class DeviceAuthenticationService {

    private static final Logger logger = LogManager.getLogger(DeviceAuthenticationService.class);

    /**
     * Selects how identity and details are read. TVIPAPI and PROVISIONING use the plain
     * DeviceInfoHeader names, while LEGACY_DEVICE_XMLRPC uses the iptv-* names through
     * getLegacyHeader. PROVISIONING never requires a unique ID and grants no roles.
     */
    public enum Mode {
        LEGACY_DEVICE_XMLRPC, TVIPAPI, PROVISIONING
    }

    /**
     * Used for every URLDecoder.decode of the descriptive headers, so percent-escapes are read as
     * UTF-8 bytes.
     */
    private final Charset defaultCharset = Charset.forName("UTF-8");

    private final ConfigurationService configurationService;

    protected final DeviceRepository deviceRepository;

    private final DeviceStatusResolver deviceStatusResolver;

    protected final RemoteDeviceService remoteDeviceService;

    protected final RemoteAddressResolver remoteAddressResolver;

    /**
     * Receives the role list of every device that is found in the repository during TVIPAPI or
     * legacy authentication.
     */
    private final RemoteDeviceCacheRepository remoteDeviceCacheRepository;

    public DeviceAuthenticationService(ConfigurationService configurationService, DeviceRepository deviceRepository,
                                       DeviceStatusResolver deviceStatusResolver, RemoteDeviceService remoteDeviceService,
                                       RemoteAddressResolver remoteAddressResolver, RemoteDeviceCacheRepository remoteDeviceCacheRepository) {

        this.configurationService = configurationService;
        this.deviceRepository = deviceRepository;
        this.deviceStatusResolver = deviceStatusResolver;
        this.remoteDeviceService = remoteDeviceService;
        this.remoteAddressResolver = remoteAddressResolver;
        this.remoteDeviceCacheRepository = remoteDeviceCacheRepository;
    }

    /**
     * Looks up a legacy value in three places, and the first hit wins: the header, then the
     * request parameter of the same name, then the header with dashes turned into underscores
     * (iptv-device-mac, then iptv_device_mac). Returns null when all three are absent.
     */
    private String getLegacyHeader(HttpServletRequest request, String headerName) {

        String header = request.getHeader(headerName);

        if (header == null) {
            header = request.getParameter(headerName);
        }

        if (header == null) {
            header = request.getHeader(headerName.replace("-", "_"));
        }

        return header;
    }

    /**
     *
     * @param request HttpServletRequest
     * @param mode authentication mode
     * @return RemoteDeviceAuthenticationToken
     */
    public RemoteDeviceAuthenticationToken getToken(HttpServletRequest request, Mode mode) {

        // Fails fast with BadCredentialsException when no enabled provider matches the request,
        // before any device data is read. The detected provider's id is the RemoteDevice default;
        // only PROVISIONING may replace it with the stored device's provider.
        Provider detectedProvider = remoteDeviceService.lookupProvider(request);
        String remoteAddress = remoteAddressResolver.lookupRemoteAddress(request);

        logger.debug("{} {} {}. Detected {}.", remoteAddress, request.getMethod(), request.getServletPath(), detectedProvider);

        if (detectedProvider == null || !detectedProvider.getEnabled()) {

            throw new BadCredentialsException("Could not lookup provider (" + remoteAddress + ", " + request.getServerName() + ")");
        }

        RemoteDevice remoteDevice = new RemoteDevice();

        remoteDevice.setProviderId(detectedProvider.getId());
        remoteDevice.setRemoteAddr(remoteAddress);

        String uniqueId = null;
        String macAddress = null;

        // This first pass only gathers raw identifiers. For TVIPAPI and PROVISIONING, the unique
        // ID prefers the device-uid header, then the mac-address header, then the same two names
        // as parameters. The MAC comes only from mac-address (header, then parameter). A request
        // carrying only mac-address therefore uses it as both values.
        switch (mode) {

            case PROVISIONING:
            case TVIPAPI:

                uniqueId = request.getHeader(DeviceInfoHeader.DEVICE_UID_HEADER_NAME.getValue());

                if (uniqueId == null) {
                    uniqueId = request.getHeader(DeviceInfoHeader.MAC_ADDRESS_HEADER_NAME.getValue());
                }

                if (uniqueId == null) {
                    uniqueId = request.getParameter(DeviceInfoHeader.DEVICE_UID_HEADER_NAME.getValue());
                }

                if (uniqueId == null) {
                    uniqueId = request.getParameter(DeviceInfoHeader.MAC_ADDRESS_HEADER_NAME.getValue());
                }

                macAddress = request.getHeader(DeviceInfoHeader.MAC_ADDRESS_HEADER_NAME.getValue());

                if (macAddress == null) {
                    macAddress = request.getParameter(DeviceInfoHeader.MAC_ADDRESS_HEADER_NAME.getValue());
                }

                break;

            case LEGACY_DEVICE_XMLRPC:

                // Legacy clients send a single identifier, so the MAC doubles as the unique ID.
                uniqueId = getLegacyHeader(request, DeviceInfoHeader.LEGACY_DEVICE_MAC_HEADER_NAME.getValue());
                macAddress = uniqueId;
                break;

        }

        RemoteDeviceAuthenticationToken remoteDeviceAuthenticationToken = null;

        switch (mode) {

            // Provisioning accepts unidentified devices: without a unique ID the token carries the
            // detected provider and no roles. With an ID, a stored device that has a provider
            // overrides the provider id, so a device registered under another provider is
            // provisioned under its own.
            case PROVISIONING:

                if (uniqueId != null) {

                    // The converted form is also the key used for the repository lookup.
                    remoteDevice.setUniqueId(UniqueIdConverter.convert(uniqueId));

                    Device device = deviceRepository.findByUniqueId(remoteDevice.getUniqueId());

                    if (device != null) {
                        Provider deviceProvider = device.getProvider();

                        if (deviceProvider != null) {
                            remoteDevice.setProviderId(deviceProvider.getId());
                        }
                    }
                }

                updateDeviceInfo(request, mode, remoteDevice);
                remoteDeviceAuthenticationToken = new RemoteDeviceAuthenticationToken(remoteDevice, new ArrayList<>());
                break;

            case TVIPAPI:
            case LEGACY_DEVICE_XMLRPC:

                // TVIPAPI and legacy calls must identify the device; a missing ID rejects the
                // request before any lookup.
                if (uniqueId == null) {
                    throw new BadCredentialsException("Unique ID not found");
                }

                if (macAddress != null) {
                    remoteDevice.setMacAddress(UniqueIdConverter.convert(macAddress));
                }

                remoteDevice.setUniqueId(UniqueIdConverter.convert(uniqueId));

                // Runs before the role checks, so a rejected firmware and device-type combination
                // throws before the repository is queried.
                updateDeviceInfo(request, mode, remoteDevice);

                // Every token in these modes starts as ROLE_DEVICE_UNAUTHORIZED. Later steps only
                // add roles and never remove any, so a device missing from the repository ends
                // with that single role.
                final List<GrantedAuthority> roles = new ArrayList<>();
                roles.add(new SimpleGrantedAuthority(Role.ROLE_DEVICE_UNAUTHORIZED.name()));

                final Device device = deviceRepository.findByUniqueId(remoteDevice.getUniqueId());

                if (device != null) {

                    Provider deviceProvider = device.getProvider();
                    // The token comes from the auth-token header, falling back to the parameter of
                    // that name; it stays null when neither is sent.
                    String remoteToken = request.getHeader(DeviceInfoHeader.AUTH_TOKEN_HEADER_NAME.getValue());

                    if (remoteToken == null) {
                        remoteToken = request.getParameter(DeviceInfoHeader.AUTH_TOKEN_HEADER_NAME.getValue());
                    }

                    String existingAuthKey = device.getAuthkey();

                    // A device with a stored auth key gets ROLE_DEVICE_ANONYMOUS when the sent
                    // token differs, including when no token is sent. A device without a stored
                    // key never gets this role.
                    if (existingAuthKey != null && !existingAuthKey.equals(remoteToken)) {
                        roles.add(new SimpleGrantedAuthority(Role.ROLE_DEVICE_ANONYMOUS.name()));
                    }

                    // The stored provider is accepted if it is enabled and either equals the
                    // detected one or a provider change is permitted, by the provider itself or by
                    // either configuration flag. Any other case, including a null provider, blocks
                    // the device. Example: stored provider enabled but different, no flags set →
                    // ROLE_DEVICE_BLOCKED.
                    if (deviceProvider != null && deviceProvider.getEnabled()
                            && (deviceProvider.equals(detectedProvider)
                            || deviceProvider.isProviderChangeAllowed()
                            || configurationService.isChangeDeviceProviderAllowed()
                            || configurationService.isForceChangeDeviceProviderAllowed())) {

                        // State-based roles are granted in TVIPAPI only, so legacy tokens never
                        // receive AUTHORIZED or free-channel roles here.
                        if (mode == Mode.TVIPAPI) {
                            roles.addAll(lookupAuthorities(remoteToken, device));
                        }

                    } else {

                        logger.error("Device blocked: detected {}, but actual {} for {}. Config parameters: roaming {}, allow provider change {}, allow provider change forced {}"
                                , detectedProvider
                                , deviceProvider
                                , device
                                , deviceProvider == null ? "null" : deviceProvider.isProviderChangeAllowed()
                                , configurationService.isChangeDeviceProviderAllowed()
                                , configurationService.isForceChangeDeviceProviderAllowed()
                        );

                        roles.add(new SimpleGrantedAuthority(Role.ROLE_DEVICE_BLOCKED.name()));
                    }

                    // A device counts as trusted when AUTHORIZED or free-channel was granted
                    // above. That is only possible in TVIPAPI, so legacy and blocked devices
                    // always reach the familiarity check.
                    if (!isDeviceTrusted(roles)) {

                        if (isDeviceFamiliar(remoteDevice, device)) {

                            logger.warn("{} is not considered as completely safe, but may be considered as registered in case of quick bind allowed and lower security level.", device);

                            roles.add(new SimpleGrantedAuthority(Role.ROLE_DEVICE_FAMILIAR.name()));
                        }
                    }

                    // The cache key is the uniqueId string as read from the request, not the
                    // converted value held by the RemoteDevice.
                    remoteDeviceCacheRepository.putDeviceAuthorities(uniqueId, roles);
                }

                // A device missing from the repository still gets a token, holding only
                // ROLE_DEVICE_UNAUTHORIZED.
                remoteDeviceAuthenticationToken = new RemoteDeviceAuthenticationToken(remoteDevice, roles);
                break;

        }

        return remoteDeviceAuthenticationToken;
    }

    /**
     * With no token, only the free-channel role can be granted. With a token equal to the stored
     * auth key, both the authorized and free-channel roles can be granted. A mismatched token, or
     * any token when the device has no key, yields an empty list. Example: null token and free
     * access by state → [ROLE_FREE_CHANNEL_TARIFF_ENABLED].
     */
    private List<SimpleGrantedAuthority> lookupAuthorities(String remoteToken, Device device) {

        List<SimpleGrantedAuthority> roles = new ArrayList<>();

        if (remoteToken == null) {

            checkForFreeChannelsAccess(device, roles);

        } else if (remoteToken.equals(device.getAuthkey())) {
            checkForRegisteredAccess(device, roles);
            checkForFreeChannelsAccess(device, roles);
        }

        return roles;
    }

    private void checkForRegisteredAccess(Device device, List<SimpleGrantedAuthority> roles) {

        if (deviceStatusResolver.isDeviceAuthorizedByState(device)) {

            roles.add(new SimpleGrantedAuthority(Role.ROLE_DEVICE_AUTHORIZED.name()));
        }
    }

    private void checkForFreeChannelsAccess(Device device, List<SimpleGrantedAuthority> roles) {

        if (deviceStatusResolver.isDeviceFreeChannelAccessGrantedByState(device)) {

            roles.add(new SimpleGrantedAuthority(Role.ROLE_FREE_CHANNEL_TARIFF_ENABLED.name()));
        }
    }

    /**
     * Copies descriptive request data onto the RemoteDevice and always sets its language. For
     * TVIPAPI and PROVISIONING only headers are read, with no parameter fallback; legacy mode
     * reads through getLegacyHeader. It may throw TvipApiModeDisabledException, which ends
     * getToken without a token.
     */
    private void updateDeviceInfo(HttpServletRequest request, Mode mode, RemoteDevice remoteDevice) {

        switch (mode) {

            case PROVISIONING:
            case TVIPAPI:
                remoteDevice.setOperationSystem(request.getHeader(DeviceInfoHeader.DEVICE_OS_HEADER_NAME.getValue()));
                remoteDevice.setFirmwareVersion(request.getHeader(DeviceInfoHeader.DEVICE_FIRMWARE_HEADER_NAME.getValue()));
                remoteDevice.setUdpxyAddress(request.getHeader(DeviceInfoHeader.UDPXY_ADDRESS_HEADER_NAME.getValue()));
                remoteDevice.setClientVersion(request.getHeader(DeviceInfoHeader.CLIENT_VERSION_HEADER_NAME.getValue()));

                String headerNat = request.getHeader(DeviceInfoHeader.DEVICE_USE_NAT_HEADER_NAME.getValue());

                if (headerNat != null) {
                    // Only t, 1, true or yes, in any case, mean true: Yes → true, on → false. An
                    // absent header leaves useNat untouched.
                    remoteDevice.setUseNat(Arrays.asList("t", "1", "true", "yes").contains(headerNat.toLowerCase()));
                }

                String deviceDisplayName = request.getHeader(DeviceInfoHeader.DEVICE_DISPLAY_NAME_HEADER_NAME.getValue());

                if (deviceDisplayName != null) {
                    // URLDecoder also turns + into a space, and it throws IllegalArgumentException
                    // on malformed percent-escapes, which propagates out of getToken.
                    remoteDevice.setDisplayName(URLDecoder.decode(deviceDisplayName, defaultCharset));
                }

                String deviceHostName = request.getHeader(DeviceInfoHeader.DEVICE_HOST_NAME_HEADER_NAME.getValue());

                if (deviceHostName != null) {
                    remoteDevice.setHostName(URLDecoder.decode(deviceHostName, defaultCharset));
                }

                String clientType = request.getHeader(DeviceInfoHeader.CLIENT_TYPE_HEADER_NAME.getValue());

                if (clientType != null) {
                    // Client type, device class and vendor are trimmed and lowercased before
                    // decoding. Display name, host name and model keep their case.
                    remoteDevice.setClientType(URLDecoder.decode(clientType.trim().toLowerCase(), defaultCharset));
                }

                String deviceClass = request.getHeader(DeviceInfoHeader.DEVICE_CLASS_HEADER_NAME.getValue());

                if (deviceClass != null) {
                    remoteDevice.setDeviceClass(URLDecoder.decode(deviceClass.trim().toLowerCase(), defaultCharset));
                }

                String deviceVendor = request.getHeader(DeviceInfoHeader.DEVICE_VENDOR_HEADER_NAME.getValue());

                if (deviceVendor != null) {
                    remoteDevice.setVendor(URLDecoder.decode(deviceVendor.trim().toLowerCase(), defaultCharset));
                }

                String deviceModel = request.getHeader(DeviceInfoHeader.DEVICE_MODEL_HEADER_NAME.getValue());

                if (deviceModel != null) {
                    remoteDevice.setModel(URLDecoder.decode(deviceModel, defaultCharset));
                }

                final String deviceType = request.getHeader(DeviceInfoHeader.DEVICE_TYPE_HEADER_NAME.getValue());
                final String tvipModel = request.getHeader(DeviceInfoHeader.TVIP_MODEL_HEADER_NAME.getValue());

                // Device type precedence: the explicit header first, then vendor__model built from
                // the raw vendor and model headers (not decoded or lowercased), then tvip-model in
                // PROVISIONING only, otherwise unknown. Example: vendor abc, model m1, no
                // device-type → abc__m1.
                if (deviceType != null) {
                    remoteDevice.setDeviceType(deviceType);
                } else {
                    if (StringUtils.isNotEmpty(deviceVendor) && StringUtils.isNotEmpty(deviceModel)) {
                        remoteDevice.setDeviceType(deviceVendor + "__" + deviceModel);
                    } else if (mode == Mode.PROVISIONING && StringUtils.isNotEmpty(tvipModel)) {
                        remoteDevice.setDeviceType(tvipModel);
                    } else {
                        remoteDevice.setDeviceType("unknown");
                    }
                }

                // The check reads the resolved device type, so a composed vendor__model containing
                // mag in any case also matches.
                final String firmwareVersion = remoteDevice.getFirmwareVersion();
                // MAG devices whose firmware version contains "4.1.0" are rejected
                if (StringUtils.isNotEmpty(firmwareVersion) &&
                        StringUtils.containsIgnoreCase(remoteDevice.getDeviceType(), "mag") &&
                        isRemoteDeviceAllowed(firmwareVersion)) {
                    throw new TvipApiModeDisabledException("Server error");
                }

                break;

            case LEGACY_DEVICE_XMLRPC:

                String legacyDeviceType = getLegacyHeader(request, DeviceInfoHeader.LEGACY_DEVICE_TYPE_HEADER_NAME.getValue());

                // Legacy devices without a type header are recorded as unknown. This branch has no
                // vendor/model fallback and no firmware check.
                if (legacyDeviceType == null) {
                    legacyDeviceType = "unknown";
                }

                remoteDevice.setDeviceType(legacyDeviceType);
                remoteDevice.setOperationSystem(getLegacyHeader(request, DeviceInfoHeader.LEGACY_DEVICE_OS_HEADER_NAME.getValue()));
                remoteDevice.setFirmwareVersion(getLegacyHeader(request, DeviceInfoHeader.LEGACY_DEVICE_FIRMWARE_HEADER_NAME.getValue()));
                remoteDevice.setUdpxyAddress(getLegacyHeader(request, DeviceInfoHeader.LEGACY_UDPXY_ADDRESS_HEADER_NAME.getValue()));

                String legacyHeaderNat = getLegacyHeader(request, DeviceInfoHeader.LEGACY_DEVICE_USE_NAT_HEADER_NAME.getValue());

                if (legacyHeaderNat != null) {
                    remoteDevice.setUseNat(Arrays.asList("t", "1", "true", "yes").contains(legacyHeaderNat.toLowerCase()));
                }

                break;

        }

        // The language code is taken from the request locale, e.g. ru from ru-RU, falling back to
        // the JVM default locale.
        Locale locale = request.getLocale();

        if (locale == null) {
            locale = Locale.getDefault();
        }

        remoteDevice.setLanguage(locale.getLanguage());
    }

    /**
     * True if either state-based role (authorized or free-channel) is already in the list; the
     * other roles are ignored.
     */
    private boolean isDeviceTrusted(List<GrantedAuthority> roles) {

        return roles.stream().map(GrantedAuthority::getAuthority).anyMatch(role ->
                Role.ROLE_DEVICE_AUTHORIZED.name().equals(role)
                        || Role.ROLE_FREE_CHANNEL_TARIFF_ENABLED.name().equals(role));
    }

    /**
     * Familiar means the request comes from the same IP address stored on the device and the
     * resolver accepts the device by state and account. Any null input yields false.
     */
    private boolean isDeviceFamiliar(RemoteDevice remoteDevice, Device device) {
        return
                remoteDevice != null &&
                        device != null &&
                        remoteDevice.getRemoteAddr() != null &&
                        device.getIpaddr() != null &&
                        remoteDevice.getRemoteAddr().equals(device.getIpaddr()) &&
                        deviceStatusResolver.isDeviceAuthorizedByStateAndAccount(device);
    }

    /**
     * Returns true when the version contains 4.1.0 anywhere, e.g. 4.1.0-r2; a true result makes
     * updateDeviceInfo throw.
     */
    private boolean isRemoteDeviceAllowed(String version) {

        return version.contains("4.1.0");
    }
}
