/*
 * Declares every known configuration item with its default value and three flags, and lets callers
 * look items up by name. The chained constructors fill in omitted flags, and the last one derives
 * the value type from the default's runtime class. The static lookup matches names
 * case-insensitively by upper-casing the input. The two static checks build on that lookup and
 * answer false for unknown names.
 */
package ru.elrinex.middleware.configuration;

import java.util.Objects;

public enum ConfigEnum {

    DEBUG_RESPONSE_ON_EXCEPTIONS(false),
    FLUSSONIC_EPG_PICTURES_ENABLED(false),
    M3U_EPG_START_DATE_OFFSET(0),
    M3U_EPG_END_DATE_OFFSET(7),
    MAX_RPS_ON_WS_COMMAND_DEVICE(1),
    MAX_RPS_ON_M3U_PER_DEVICE(5),
    DEFAULT_DEVICE_COUNT_PER_ACCOUNT_LIMIT(4),
    VERSION_CHANNELS(1, false, true),
    VERSION_EPG(1, false, true),
    CHANNEL_CONFIG_STATE(false, false),
    CHANNEL_TAG_CONFIG_STATE(false, false),
    EPG_SHORT_EPG_EVENTS(4),
    EPG_MERGE_DEPTH_INTERVAL(14),
    TIME_SHIFT_EXTRA_OFFSET(86400),
    DEFAULT_CAS(0),
    EPG_IMPORT_DEPTH_INTERVAL(4),
    CHANNEL_LIST_UPDATE_INTERVAL(86400, false, true),
    SHORT_EPG_UPDATE_INTERVAL(300),
    MAX_FLUSSONIC_LIFETIME(86400, false, true, true),
    CURRENT_TOKEN("", false, true),
    MULTI_PROVIDER_MODE_ENABLE(false, false, true),
    SCRAMBLER_ALGORITHM("dvbcsa"),
    SCRAMBLER_PERCENTAGE(10, false, true),
    SCRAMBLER_KEYCHANGE_PERIOD(30),
    SCRAMBLER_STREAMS_TO_SCRAMBLE("videoOnly"),
    SCRAMBLER_INPUT_RECONNECT_INTERVAL(25),
    SCRAMBLER_OUTPUT_RECONNECT_INTERVAL(10),
    PLATFORM_ID("", false, true),
    AVAILABLE_VERSION("", false, true),
    CURRENT_VERSION("", false, true),
    ACTIVATION_TOKEN_LIFETIME(120, false, true, true),
    DEVICE_POLL_PERIOD_INTERVAL(60, false, true, true),
    TMDB_API_KEY("", false, true, true),
    TMDB_IMPORT_LANG("ru-RU", false, true),
    MAX_ALLOWABLE_QTY_OF_CHANNEL_CELLS(1000, false, true, true),
    ENABLE_WEB_SOCKETS_SUPPORT(true, false, true, true),
    ENABLE_M3U_PLAYLIST_EXPORT(true, false, true, true),
    ENABLE_PROVISIONING_SIGNATURE(false, false, true, true),
    ENABLE_REESTABLISH_EPG_CONTINUITY(false, false, true, true),
    MIN_VNC_PORT(5900, false, true, true),
    MAX_VNC_PORT(5905, false, true, true),
    AUTHENTICATION_ALLOW_OTHER_PROVIDER(true),
    DEVICE_ALLOW_REBINDING(true),
    ALLOW_CHANGE_DEVICE_PROVIDER(false, false, true, true),
    ALLOW_CHANGE_DEVICE_PROVIDER_FORCED(false, false, true, true),
    DEVICE_XML_RPC_MAX_THREADS(5),
    PROVIDER_XML_RPC_MAX_THREADS(5),
    DEVICE_RPC_REFRESH_AFTER(1800),
    API_VERSION(50),
    TMS_UNIQUE_ID("777", false, true),
    PLATFORM_MODE(85),
    NEED_UPDATE(true),
    EPG_MODE("unicast"),
    LEGACY_XML_RPC_ENABLED(false, false, true, true),
    LEGACY_WEB_PORTAL_ENABLED(false, false, true, true),
    OPEN_WEATHER_MAP_API_KEY("", false, true, true),
    OPEN_WEATHER_MAP_API_UNITS("metric", false, true),
    GLOBAL_PROVISIONING_PROFILE_ID(0, false, true, true);

    /**
     * Never null, because the constructor rejects a null default with a NullPointerException.
     */
    private final Object defaultValue;

    /**
     * Always Boolean.class, String.class or Integer.class, matching the default's class; integer
     * literals such as 7 are autoboxed to Integer.
     */
    private final Class<?> valueType;

    private final boolean permanent;

    private final boolean persisted;

    private final boolean visible;

    /**
     * A lone default means permanent true, persisted false and visible false; for example,
     * DEBUG_RESPONSE_ON_EXCEPTIONS(false) is a permanent Boolean item that is neither persisted
     * nor visible.
     */
    ConfigEnum(Object defaultValue) {
        this(defaultValue, true);
    }

    /**
     * CHANNEL_CONFIG_STATE(false, false) lands here: default false and permanent false, then
     * persisted and visible both false.
     */
    ConfigEnum(Object defaultValue, boolean permanent) {
        this(defaultValue, permanent, false);
    }

    /**
     * VERSION_CHANNELS(1, false, true) lands here, giving an Integer item that is persisted but
     * neither permanent nor visible.
     */
    ConfigEnum(Object defaultValue, boolean permanent, boolean persisted) {
        this(defaultValue, permanent, persisted, false);
    }

    ConfigEnum(Object defaultValue, boolean permanent, boolean persisted, boolean visible) {
        Objects.requireNonNull(defaultValue, "Default value must be not null.");
        this.defaultValue = defaultValue;
        if (defaultValue instanceof Boolean) {
            this.valueType = Boolean.class;
        } else if (defaultValue instanceof String) {
            this.valueType = String.class;
        } else if (defaultValue instanceof Integer) {
            this.valueType = Integer.class;
        } else {
            // Any other default type, such as a Long or Double, throws here while the enum class
            // initialises, so the whole enum fails to load.
            throw new UnsupportedOperationException();
        }
        this.permanent = permanent;
        this.persisted = persisted;
        this.visible = visible;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Compares each constant's name with the upper-cased input, so "version_epg" finds
     * VERSION_EPG. An unknown name returns null, and a null name throws a NullPointerException
     * from toUpperCase.
     */
    public static ConfigEnum getConfigEnum(String name) {
        for (ConfigEnum configEnum : ConfigEnum.values()) {
            if (configEnum.name().equals(name.toUpperCase())) {
                return configEnum;
            }
        }
        return null;
    }

    /**
     * Unknown names give false rather than an exception, because of the null check before
     * isVisible.
     */
    public static boolean isConfigItemVisible(String configItemName) {
        ConfigEnum configEnum = getConfigEnum(configItemName);
        return configEnum != null && configEnum.isVisible();
    }

    /**
     * Follows the same pattern as the visibility check, reading the persisted flag instead.
     */
    public static boolean isConfigItemPersisted(String configItemName) {
        ConfigEnum configEnum = getConfigEnum(configItemName);
        return configEnum != null && configEnum.isPersisted();
    }
}
