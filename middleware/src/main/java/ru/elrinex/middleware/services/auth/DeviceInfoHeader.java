/*
 * Maps each device field to the lowercase, dash-separated name that DeviceAuthenticationService
 * reads from request headers or parameters. The LEGACY_ entries carry the iptv-* names used in
 * legacy mode, where getLegacyHeader also tries the underscore form.
 */
package ru.elrinex.middleware.services.auth;

public enum DeviceInfoHeader {

    AUTH_TOKEN_HEADER_NAME("auth-token"),
    ACTIVATION_TOKEN_HEADER_NAME("activation-token"),
    DEVICE_UID_HEADER_NAME("device-uid"),
    MAC_ADDRESS_HEADER_NAME("mac-address"),
    DEVICE_TYPE_HEADER_NAME("device-type"),
    DEVICE_CLASS_HEADER_NAME("device-class"),
    DEVICE_DISPLAY_NAME_HEADER_NAME("device-display-name"),
    DEVICE_HOST_NAME_HEADER_NAME("device-host-name"),
    DEVICE_VENDOR_HEADER_NAME("device-vendor"),
    DEVICE_MODEL_HEADER_NAME("device-model"),
    DEVICE_OS_HEADER_NAME("device-os"),
    DEVICE_FIRMWARE_HEADER_NAME("device-firmware"),
    TVIP_MODEL_HEADER_NAME("tvip-model"),
    CLIENT_TYPE_HEADER_NAME("client-type"),
    CLIENT_VERSION_HEADER_NAME("client-version"),
    UDPXY_ADDRESS_HEADER_NAME("udpxy-address"),
    DEVICE_USE_NAT_HEADER_NAME("device-use-nat"),

    /**
     * Legacy names are also looked up as parameters and with underscores instead of dashes, e.g.
     * iptv_device_type.
     */
    LEGACY_AUTH_TOKEN_HEADER_NAME("legacy-auth-token"),
    LEGACY_DEVICE_MAC_HEADER_NAME("iptv-device-mac"),
    LEGACY_DEVICE_TYPE_HEADER_NAME("iptv-device-type"),
    LEGACY_DEVICE_OS_HEADER_NAME("iptv-device-os"),
    LEGACY_DEVICE_FIRMWARE_HEADER_NAME("iptv-device-fw-version"),
    LEGACY_UDPXY_ADDRESS_HEADER_NAME("iptv-device-udpxy-addr"),
    LEGACY_DEVICE_USE_NAT_HEADER_NAME("iptv-device-use-nat");

    /**
     * Set once in the constructor and returned unchanged by getValue; callers pass it directly to
     * getHeader and getParameter.
     */
    private String value;

    DeviceInfoHeader(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
