/*
 * Keeps every ConfigEnum setting as a cached value and, for persisted settings, as a ConfigItem
 * row in the repository. At startup reloadParams fills the cache from the stored rows and writes a
 * row with the default for any persisted setting that has none. The typed getters all go through
 * getValue, which reads the raw cached value (or the enum default) and converts it to the
 * setting's Boolean, Integer or String type. Setters go through update, which writes the cache
 * first and then save persists the value. After a ConfigItem change is committed,
 * onConfigItemChange copies the stored value back into the cache.
 */
package ru.elrinex.middleware.configuration;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.event.ConfigItemChanged;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.ConfigItem;
import ru.elrinex.middleware.repository.ConfigItemRepository;
import ru.elrinex.middleware.repository.interceptor.ConfigItemInterceptor;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Service
public class ConfigurationService {

    private final static Logger logger = LogManager.getLogger(ConfigurationService.class);

    private final ConfigItemInterceptor configItemInterceptor;

    private final ConfigItemRepository configItemRepository;

    private final ApplicationConfigProperties applicationConfigProperties;

    /**
     * Shared store that holds the current value of each setting. Every getter reads it and every
     * setter writes it, so it is the value other callers see between database loads.
     */
    private final EntityCacheStorage entityCacheStorage;

    private final DateProvider dateProvider;

    @Autowired
    public ConfigurationService(ConfigItemRepository configItemRepository,
                                ApplicationConfigProperties applicationConfigProperties,
                                DateProvider dateProvider, EntityCacheStorage entityCacheStorage,
                                ConfigItemInterceptor configItemInterceptor) {
        this.configItemRepository = configItemRepository;
        this.applicationConfigProperties = applicationConfigProperties;
        this.dateProvider = dateProvider;
        this.entityCacheStorage = entityCacheStorage;
        this.configItemInterceptor = configItemInterceptor;
    }

    /**
     * Runs once after constructor injection, so the cache is filled from the repository before
     * other beans call the getters.
     */
    @PostConstruct
    public void init() {
        reloadParams();
    }

    public boolean isDebugResponseOnExceptionsEnabled() {
        return getValue(ConfigEnum.DEBUG_RESPONSE_ON_EXCEPTIONS);
    }

    public boolean isWebSocketSupportEnabled() {
        return getValue(ConfigEnum.ENABLE_WEB_SOCKETS_SUPPORT);
    }

    public boolean isM3uExportEnabled() {
        return getValue(ConfigEnum.ENABLE_M3U_PLAYLIST_EXPORT);
    }

    public boolean isProvisioningSignatureEnabled() {
        return getValue(ConfigEnum.ENABLE_PROVISIONING_SIGNATURE);
    }

    public boolean isReestablishEpgContinuityEnabled() {
        return getValue(ConfigEnum.ENABLE_REESTABLISH_EPG_CONTINUITY);
    }

    public boolean isLegacyWebPortalEnabled() {
        return getValue(ConfigEnum.LEGACY_WEB_PORTAL_ENABLED);
    }

    public int getChannelListVersion() {
        return getValue(ConfigEnum.VERSION_CHANNELS);
    }

    public int getApiVersion() {
        return getValue(ConfigEnum.API_VERSION);
    }

    public int getEpgVersion() {
        return getValue(ConfigEnum.VERSION_EPG);
    }

    public int getPlatformMode() {
        return getValue(ConfigEnum.PLATFORM_MODE);
    }

    public int getNumberOfEventsInShortEpg() {
        return getValue(ConfigEnum.EPG_SHORT_EPG_EVENTS);
    }

    public int getEpgImportDepth() {
        return getValue(ConfigEnum.EPG_IMPORT_DEPTH_INTERVAL);
    }

    /**
     * Passes the import depth negated to the date provider, so a depth of 3 is sent as an interval
     * of -3.
     */
    public Date getEpgImportDepthDate() {
        return dateProvider.getMonthStartOfDayWithInterval(-getEpgImportDepth());
    }

    public int getChannelEpgDefaultDepth() {
        return getValue(ConfigEnum.EPG_MERGE_DEPTH_INTERVAL);
    }

    /**
     * Same negation as the import depth, but counted in days: a depth of 7 becomes -7 with
     * ChronoUnit.DAYS.
     */
    public Date getChannelEpgDefaultDepthDate() {
        return dateProvider.getStartOfDayNowWithInterval(-getChannelEpgDefaultDepth(), ChronoUnit.DAYS);
    }

    public String getCurrentToken() {
        return getValue(ConfigEnum.CURRENT_TOKEN);
    }

    public int getTimeShiftExtraOffset() {
        return getValue(ConfigEnum.TIME_SHIFT_EXTRA_OFFSET);
    }

    public int getDefaultCasConfigId() {
        return getValue(ConfigEnum.DEFAULT_CAS);
    }

    public int getChannelListUpdateInterval() {
        return getValue(ConfigEnum.CHANNEL_LIST_UPDATE_INTERVAL);
    }

    public int getMaxFlussonicLifeTime() {
        return getValue(ConfigEnum.MAX_FLUSSONIC_LIFETIME);
    }

    public int getShortEpgUpdateInterval() {
        return getValue(ConfigEnum.SHORT_EPG_UPDATE_INTERVAL);
    }

    public int getDeviceXmlRpcRefreshAfter() {
        return getValue(ConfigEnum.DEVICE_RPC_REFRESH_AFTER);
    }

    public String getScramblerAlgorithm() {
        return getValue(ConfigEnum.SCRAMBLER_ALGORITHM);
    }

    public int getScramblerPercentage() {
        return getValue(ConfigEnum.SCRAMBLER_PERCENTAGE);
    }

    public int getScramblerKeyChangePeriod() {
        return getValue(ConfigEnum.SCRAMBLER_KEYCHANGE_PERIOD);
    }

    public String getScramblerStreamsToScramble() {
        return getValue(ConfigEnum.SCRAMBLER_STREAMS_TO_SCRAMBLE);
    }

    public int getScramblerInputReconnectInterval() {
        return getValue(ConfigEnum.SCRAMBLER_INPUT_RECONNECT_INTERVAL);
    }

    public int getScramblerOutputReconnectInterval() {
        return getValue(ConfigEnum.SCRAMBLER_OUTPUT_RECONNECT_INTERVAL);
    }

    public boolean isAllowAuthenticationInOtherProvider() {
        return getValue(ConfigEnum.AUTHENTICATION_ALLOW_OTHER_PROVIDER);
    }

    public int getDeviceXmlRpcServerMaxThreads() {
        return getValue(ConfigEnum.DEVICE_XML_RPC_MAX_THREADS);
    }

    public int getProviderXmlRpcServerMaxThreads() {
        return getValue(ConfigEnum.PROVIDER_XML_RPC_MAX_THREADS);
    }

    public boolean isRebindingDeviceFromOtherAccountAllowed() {
        return getValue(ConfigEnum.DEVICE_ALLOW_REBINDING);
    }

    public boolean isChangeDeviceProviderAllowed() {
        return getValue(ConfigEnum.ALLOW_CHANGE_DEVICE_PROVIDER);
    }

    public boolean isForceChangeDeviceProviderAllowed() {
        return getValue(ConfigEnum.ALLOW_CHANGE_DEVICE_PROVIDER_FORCED);
    }

    public int getDevicePollPeriodInterval() {
        return getValue(ConfigEnum.DEVICE_POLL_PERIOD_INTERVAL);
    }

    public int getActivationTokenLifetime() {
        return getValue(ConfigEnum.ACTIVATION_TOKEN_LIFETIME);
    }

    public String getCurrentVersion() {
        return getValue(ConfigEnum.CURRENT_VERSION);
    }

    /**
     * Reads the version from the application properties, not from the cache, so it is not affected
     * by setCurrentVersion.
     */
    public String getCurrentVersionWithDefault() {
        return applicationConfigProperties.getAppVersion();
    }

    public String getPlatformId() {
        return getValue(ConfigEnum.PLATFORM_ID);
    }

    public String getAvailableVersion() {
        return getValue(ConfigEnum.AVAILABLE_VERSION);
    }

    public String getTmdbApiKey() {
        return getValue(ConfigEnum.TMDB_API_KEY);
    }

    public String getTmdbImportLang() {
        return getValue(ConfigEnum.TMDB_IMPORT_LANG);
    }

    public String getOpenWeatherMapApiKey() {
        return getValue(ConfigEnum.OPEN_WEATHER_MAP_API_KEY);
    }

    public String getOpenWeatherMapUnits() {
        return getValue(ConfigEnum.OPEN_WEATHER_MAP_API_UNITS);
    }

    public String getTmsUniqueId() {
        return getValue(ConfigEnum.TMS_UNIQUE_ID);
    }

    public int getMaxAllowableQtyOfChannelCells() {
        return getValue(ConfigEnum.MAX_ALLOWABLE_QTY_OF_CHANNEL_CELLS);
    }

    public int getM3uMaxRPSPerDevice() {
        return getValue(ConfigEnum.MAX_RPS_ON_M3U_PER_DEVICE);
    }

    public int getWsCommandRPSPerDevice() {
        return getValue(ConfigEnum.MAX_RPS_ON_WS_COMMAND_DEVICE);
    }

    public Boolean isMultiProviderModeEnabled() {
        return getValue(ConfigEnum.MULTI_PROVIDER_MODE_ENABLE);
    }

    public Boolean isFlussonicEpgPicturesEnabled() {
        return getValue(ConfigEnum.FLUSSONIC_EPG_PICTURES_ENABLED);
    }

    public int getDefaultDeviceCountPerAccountLimit() {
        return getValue(ConfigEnum.DEFAULT_DEVICE_COUNT_PER_ACCOUNT_LIMIT);
    }

    public int getM3uEpgStartDateOffset() {
        return getValue(ConfigEnum.M3U_EPG_START_DATE_OFFSET);
    }

    public int getM3uEpgEndDateOffset() {
        return getValue(ConfigEnum.M3U_EPG_END_DATE_OFFSET);
    }

    public Boolean isLegacyXmlRpcEnabled() {
        return getValue(ConfigEnum.LEGACY_XML_RPC_ENABLED);
    }

    public void setLegacyXmlRpcEnabled(Boolean value) {
        update(ConfigEnum.LEGACY_XML_RPC_ENABLED, value);
    }

    public Boolean isChannelConfigStateEnabled() {
        return getValue(ConfigEnum.CHANNEL_CONFIG_STATE );
    }

    public Boolean isChannelTagConfigStateEnabled() {
        return getValue(ConfigEnum.CHANNEL_TAG_CONFIG_STATE );
    }

    public Integer getMinVncPort() {
        return getValue(ConfigEnum.MIN_VNC_PORT);
    }

    public Integer getMaxVncPort() {
        return getValue(ConfigEnum.MAX_VNC_PORT);
    }

    public Integer getGlobalProvisioningProfileId() {
        return getValue(ConfigEnum.GLOBAL_PROVISIONING_PROFILE_ID);
    }

    /**
     * Writes only the cache, so the flag is not persisted and reloadParams restores the default or
     * stored value on the next start. Enabling it bumps the channel list version first. The
     * instance lock makes this read-increment-write atomic against the other synchronized methods
     * here.
     */
    public synchronized void setChannelConfigStateEnabled(boolean enabled) {
        if (enabled) {
            incrementChannelListVersion();
        }

        entityCacheStorage.putConfigEnum(ConfigEnum.CHANNEL_CONFIG_STATE, enabled);
    }

    /**
     * Same pattern as setChannelConfigStateEnabled: enabling raises the channel list version, and
     * the flag itself goes only to the cache.
     */
    public synchronized void setChannelTagConfigStateEnabled(boolean enabled) {
        if (enabled) {
            incrementChannelListVersion();
        }

        entityCacheStorage.putConfigEnum(ConfigEnum.CHANNEL_TAG_CONFIG_STATE, enabled);
    }

    public void setCurrentToken(String currentToken) {
        update(ConfigEnum.CURRENT_TOKEN, currentToken);
    }

    public void setAvailableVersion(String availableVersion) {
        update(ConfigEnum.AVAILABLE_VERSION, availableVersion);
    }

    public void setCurrentVersion(String currentVersion) {
        update(ConfigEnum.CURRENT_VERSION, currentVersion);
    }

    public void setPlatformId(String platformId) {
        update(ConfigEnum.PLATFORM_ID, platformId);
    }

    public void setOpenWeatherMapApiKey(String openWeatherMapApiKey) {
        update(ConfigEnum.OPEN_WEATHER_MAP_API_KEY, openWeatherMapApiKey);
    }

    public void setTmdbApiKey(String tmdbApiKey) {
        update(ConfigEnum.TMDB_API_KEY, tmdbApiKey);
    }

    public void setProvisioningSignatureEnabled(boolean enabled) {
        update(ConfigEnum.ENABLE_PROVISIONING_SIGNATURE, enabled);
    }

    public void setChangeDeviceProviderAllowed(boolean enabled) {
        update(ConfigEnum.ALLOW_CHANGE_DEVICE_PROVIDER, enabled);
    }

    public void setForceChangeDeviceProviderAllowed(boolean enabled) {
        update(ConfigEnum.ALLOW_CHANGE_DEVICE_PROVIDER_FORCED, enabled);
    }

    public void setReestablishEpgContinuityEnabled(boolean enabled) {
        update(ConfigEnum.ENABLE_REESTABLISH_EPG_CONTINUITY, enabled);
    }

    /**
     * Synchronized so two concurrent callers cannot read the same version and both write it plus
     * one. For example, 41 becomes 42 for one caller and 43 for the next. It returns the value it
     * wrote.
     */
    public synchronized int incrementEpgVersion() {
        int newVersion = getEpgVersion() + 1;
        update(ConfigEnum.VERSION_EPG, newVersion);
        return newVersion;
    }

    /**
     * Has no lock of its own. It relies on being called only from the synchronized state setters,
     * which hold the instance lock around its read and write.
     */
    private void incrementChannelListVersion() {
        update(ConfigEnum.VERSION_CHANNELS, getChannelListVersion() + 1);
    }

    /**
     * The current value of any setting, typed as its ConfigEnum says; the admin UI's settings use it.
     */
    public Object getConfigValue(ConfigEnum configEnum) {
        return getValue(configEnum);
    }

    /**
     * Accepts a String for a setting of any type. The text is cached and persisted as given, and
     * conversion happens only when getValue reads it. So a non-numeric text for an Integer setting
     * is stored, and Integer.valueOf then throws NumberFormatException on read.
     */
    public void setConfigValue(ConfigEnum configEnum, String value) {
        update(configEnum, value);
    }

    /**
     * Loads all rows once, then visits each setting. A non-persisted setting is cached with its
     * default. A persisted one takes the text of a row whose name matches ignoring case, or else
     * gets its default saved as a new row. The text is cached raw and converted on read.
     */
    private void reloadParams() {
        List<ConfigItem> configItems = configItemRepository.findAll();

        for (ConfigEnum configEnum : ConfigEnum.values()) {
            Object value = configEnum.getDefaultValue();

            if (configEnum.isPersisted()) {
                String configItemValue = null;

                // A linear scan over every row for each setting. If two rows match the same name
                // ignoring case, the one later in the list wins.
                for (ConfigItem configItem : configItems) {
                    if (configItem.getName().equalsIgnoreCase(configEnum.name())) {
                        configItemValue = configItem.getValue();
                    }
                }

                if (configItemValue != null) {
                    value = configItemValue;
                } else {
                    // Persists the default through save, which names the row in lower case, so the
                    // next start finds it by the case-insensitive match above.
                    save(configEnum, value.toString());
                }
            }
            entityCacheStorage.putConfigEnum(configEnum, value);
        }
    }

    /**
     * Starts from the enum default and, unless the setting is permanent, overrides it with the
     * cached value. A permanent setting therefore always returns its default and ignores the cache
     * and any setter. The raw value may be a Boolean, an Integer or the String text from a row,
     * and it is converted here by the declared value type.
     */
    private <T> T getValue(ConfigEnum configEnum) {
        Object value = configEnum.getDefaultValue();

        if (!configEnum.isPermanent()) {
            Object cachedValue = entityCacheStorage.getConfigEnum(configEnum);
            // The store may return a Cache.ValueWrapper. It is unwrapped, and a wrapper holding
            // null falls back to the default, just as a null lookup does.
            if (cachedValue instanceof Cache.ValueWrapper) {
                cachedValue = ((Cache.ValueWrapper) cachedValue).get();
                if (cachedValue != null) {
                    value = cachedValue;
                }
            } else if (cachedValue != null) {
                value = cachedValue;
            }
        }

        // Only the String "1" or "true" or Boolean.TRUE counts as true. For example, a stored
        // "TRUE" or "yes" yields false, and so does an Integer 1, because equals compares it with
        // the String "1".
        if (configEnum.getValueType() == Boolean.class) {
            //noinspection unchecked
            Boolean v = value.equals("1") || value.equals("true") || value.equals(Boolean.TRUE);
            return (T) v;
        } else if (configEnum.getValueType() == Integer.class) {
            //noinspection unchecked
            return (T) Integer.valueOf(value.toString());
        } else if (configEnum.getValueType() == String.class) {
            //noinspection unchecked
            return (T) value.toString();
        } else {
            // Reached for any value type other than Boolean, Integer or String. In that case each
            // getter for such a setting throws.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Caches the Boolean itself but persists its text, such as "true", which getValue later reads
     * back as true after a reload.
     */
    private void update(ConfigEnum configEnum, boolean value) {
        entityCacheStorage.putConfigEnum(configEnum, value);
        save(configEnum, String.valueOf(value));
    }

    /**
     * Caches the Integer itself and persists its decimal text, such as "42", which Integer.valueOf
     * parses back on read.
     */
    private void update(ConfigEnum configEnum, int value) {
        entityCacheStorage.putConfigEnum(configEnum, value);
        save(configEnum, String.valueOf(value));
    }

    /**
     * The cache is written before the repository. If save fails, the cache already holds the new
     * value until the next reload or change event.
     */
    private void update(ConfigEnum configEnum, String value) {
        entityCacheStorage.putConfigEnum(configEnum, value);
        save(configEnum, value);
    }

    /**
     * Does nothing for non-persisted settings, so their setters change only the cache. Row names
     * are the enum name in lower case: an existing row is updated in place, and otherwise a new
     * row is created.
     */
    private void save(ConfigEnum configEnum, String value) {
        if (configEnum.isPersisted()) {
            String configItemName = configEnum.name().toLowerCase();

            ConfigItem configItem = configItemRepository.findByName(configItemName);
            if (configItem != null) {
                configItem.setValue(value);
            } else {
                configItem = new ConfigItem();
                configItem.setName(configItemName);
                configItem.setValue(value);
            }

            configItemRepository.save(configItem);
        }
    }

    @TransactionalEventListener(ConfigItemChanged.class)
    @Async
    public void onConfigItemChange(ConfigItemChanged configItemChanged) {
        SourceEntity sourceEntity = configItemChanged.getSource();
        Class<?> entityClass = sourceEntity.getEntityClass();
        // Events carry a class and id for the changed entity. Anything other than a ConfigItem is
        // ignored.
        if (!ConfigItem.class.equals(entityClass)) {
            return;
        }

        // A row deleted before this runs gives an empty Optional, and the event is then dropped
        // without touching the cache.
        Optional<ConfigItem> maybeConfigItem = configItemRepository.findById(sourceEntity.getEntityId().intValue());
        if (maybeConfigItem.isEmpty()) {
            return;
        }

        ConfigItem configItem = maybeConfigItem.get();
        String configItemName = configItem.getName();
        // Maps the row name back to its setting by upper-casing it. A name with no matching enum
        // constant makes valueOf throw IllegalArgumentException.
        ConfigEnum configEnum = ConfigEnum.valueOf(configItemName.toUpperCase());
        if (configEnum.isPermanent()) {
            return;
        }

        // Only persisted settings are refreshed. The row is looked up again by its lower-case
        // name, and its text goes into the cache raw, to be converted on the next getValue.
        if (configEnum.isPersisted()) {
            ConfigItem storedConfigItem = configItemRepository.findByName(configItemName.toLowerCase());
            if (storedConfigItem != null) {
                String value = storedConfigItem.getValue();
                entityCacheStorage.putConfigEnum(configEnum, value);
                logger.info("Updated {} cached config with new value {}.", configItemName, value);
            } else {
                logger.error("Config item {} has not been found. Cache has not been updated.", configItemName);
            }
        }
    }
}
