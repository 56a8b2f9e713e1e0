/*
 * Stores and retrieves middleware data (images, EPG lists, channels, tariffs, devices, activation
 * tokens, settings, WebSocket sessions) in named regions of a Spring CacheManager. Most accessors
 * go through getElement, putElement and removeElement, which prefix each key with the region name
 * plus "-" and guard the access with that region's ReentrantReadWriteLock from CacheConfiguration.
 * Getters for collections hand back a fresh shallow copy, so callers can modify the result without
 * touching the stored list or set. The tariff-hash map and the per-device message queues use
 * Spring cache annotations instead. Their methods call each other through the lazily injected self
 * reference so the annotations run. Storing a remote device also records its id in the shared
 * online set, and removing it also clears that id and its authorities.
 */
package ru.elrinex.middleware.util.cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.configuration.ConfigEnum;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.ChannelTagCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.services.device.RemoteDevice;
import ru.elrinex.middleware.util.cache.entity.ActivationDeviceInfo;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.info.dto.CasConfigDto;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;

@Component
public class EntityCacheStorage {
    private static final Logger logger = LogManager.getLogger(EntityCacheStorage.class);

    private static final String TARIFF_HASH = "tariff-hash";
    private static final String TARIFF_HASH_KEY = "1";
    /**
     * Single key under which the whole set of online device ids lives as one entry, stored as
     * "remote-device-unique-id-devices_online".
     */
    private static final String DEVICES_ONLINE_CACHE_KEY = "devices_online";
    private static final String DEVICE_MESSAGE_CACHE_NAME = "device-message";
    /**
     * Public so other code can name this cache; its entries are evicted only through
     * evictTariffsHashByChannelId here.
     */
    public static final String TARIFF_HASH_BY_CHANNEL_ID = "tariff-hash-by-channel-id";

    /**
     * These regions each hold one list under key "1", so the stored key becomes for example
     * "age-group-1".
     */
    private static final String AGE_GROUP_KEY = "1";
    private static final String DTO_AGE_GROUPS_KEY = "1";
    private static final String DTO_CAS_CONFIG_KEY = "1";

    private final CacheManager cacheManager;
    /**
     * Spring proxy of this same bean; calls made through it pass the cache annotations, while a
     * plain this-call would skip them.
     */
    private final EntityCacheStorage entityCacheStorage;
    private final EntityCacheKeyGenerator entityCacheKeyGenerator;

    /**
     * Enum constants are singletons, so each region's lock is shared by every caller in this JVM.
     * The lock does not reach other processes that share the same cache backend.
     */
    public enum CacheConfiguration {
        DEFAULT_RESIZED_IMAGE_CACHE_REGION("default-resized-image"),
        FAVORITE_GROUP_CACHE_REGION("favorite-group"),
        CHANNELS_CACHE_REGION("channels"),
        CHANNELS_REFS_CACHE_REGION("channels-refs"),
        CHANNEL_TAGS_CACHE_REGION("channel-tags"),
        TARIFFS_REFS_CACHE_REGION("tariff-refs"),
        CHANNEL_DAILY_EPG_CACHE_REGION("channel-daily-epg"),
        AGE_GROUPS_CACHE_REGION("age-group"),
        AGE_GROUPS_DTO_CACHE_REGION("age-group-dto"),
        CAS_CONFIGS_DTO_CACHE_REGION("cas-config"),
        MEDIA_TYPE_SELECTION_RULES_CACHE_REGION("media-type-selection-rules"),
        CONFIG_ENUM_CACHE_REGION("config-enum"),
        ACTIVATION_TOKEN_BY_DEVICE_CACHE_REGION("activation-token-by-device"),
        DEVICE_ACTIVATION_BY_TOKEN_CACHE_REGION("device-activation-by-token"),
        WEB_SOCKET_SESSION_ID_CACHE_REGION("web-socket-session-id"),
        PROVIDER_DEFAULT_WEATHER_CITY_CACHE("provider-default-weather-city"),
        FORECAST_CACHE("forecast"),
        REMOTE_DEVICES_CACHE("remote-device"),
        DEVICES_ONLINE_CACHE("remote-device-unique-id"),
        DEVICE_AUTHORITIES_ONLINE_CACHE("remote-device-authorities");

        private final String cacheName;
        private final ReadWriteLock readWriteLock;

        /**
         * Each constant builds its own lock, so work in one region never blocks another region.
         */
        CacheConfiguration(final String cacheName) {
            this.cacheName = cacheName;
            readWriteLock = new ReentrantReadWriteLock();
        }

        public String getCacheName() {
            return cacheName;
        }

        public ReadWriteLock getReadWriteLock() {
            return readWriteLock;
        }
    }

    @Autowired
    public EntityCacheStorage(CacheManager cacheManager,
                              @Lazy EntityCacheStorage entityCacheStorage,
                              EntityCacheKeyGenerator entityCacheKeyGenerator) {
        this.cacheManager = cacheManager;
        this.entityCacheStorage = entityCacheStorage;
        this.entityCacheKeyGenerator = entityCacheKeyGenerator;
    }

    @PostConstruct
    public void init() {
        for (CacheConfiguration cacheConfiguration : CacheConfiguration.values()) {
            logger.info("Cache configuration: {}.", cacheConfiguration.cacheName);

            final Cache cache = cacheManager.getCache(cacheConfiguration.getCacheName());
            if (cache == null) {
                logger.info("Cache {} not found on start.", cacheConfiguration.cacheName);
            } else {
                logger.info("Cache {} is ready.", cacheConfiguration.cacheName);
            }
        }
    }

    public byte[] getImage(final String imageKey) {
        return getElement(imageKey, CacheConfiguration.DEFAULT_RESIZED_IMAGE_CACHE_REGION);
    }

    public void putImage(final String imageKey, final byte[] newImage) {
        putElement(imageKey, newImage, CacheConfiguration.DEFAULT_RESIZED_IMAGE_CACHE_REGION);
    }

    public List<EpgEventCachedDto> getEpg(final String epgKey) {
        // Returns null on a miss and a new ArrayList otherwise, so sorting or filtering the result
        // leaves the cached list as it is.
        final List<EpgEventCachedDto> cachedElement = getElement(epgKey, CacheConfiguration.CHANNEL_DAILY_EPG_CACHE_REGION);
        return cachedElement == null ? null : new ArrayList<>(cachedElement);
    }

    public void putEpg(final String epgKey, final List<EpgEventCachedDto> epg) {
        putElement(epgKey, epg, CacheConfiguration.CHANNEL_DAILY_EPG_CACHE_REGION);
    }

    public void removeEpg(final String epgKey) {
        removeElement(epgKey, CacheConfiguration.CHANNEL_DAILY_EPG_CACHE_REGION);
    }

    public List<FavoriteGroupCachedDto> getFavoriteGroups(final Integer channelId) {
        // The Integer id becomes the string key, so channel 5 is stored as "favorite-group-5".
        final List<FavoriteGroupCachedDto> cachedElement = getElement(channelId, CacheConfiguration.FAVORITE_GROUP_CACHE_REGION);
        return cachedElement == null ? null : new ArrayList<>(cachedElement);
    }

    void putFavoriteGroups(final Integer channelId, final List<FavoriteGroupCachedDto> favoriteGroups) {
        putElement(channelId, favoriteGroups, CacheConfiguration.FAVORITE_GROUP_CACHE_REGION);
    }

    public void removeFavoriteGroups(final Integer channelId) {
        removeElement(channelId, CacheConfiguration.FAVORITE_GROUP_CACHE_REGION);
    }

    public ChannelCachedDto getChannel(final Integer channelid) {
        // The generator's key is prefixed again by getElement, giving "channels-" followed by the
        // generated key.
        final String channelKey = entityCacheKeyGenerator.generateChannelKey(channelid);
        return getElement(channelKey, CacheConfiguration.CHANNELS_CACHE_REGION);
    }

    void putChannel(final ChannelCachedDto channel) {
        final String channelKey = entityCacheKeyGenerator.generateChannelKey(channel.getId());
        logger.debug("Update channel cached info for {} by {} ", channel, channelKey);
        putElement(channelKey, channel, CacheConfiguration.CHANNELS_CACHE_REGION);
    }

    void removeChannel(final Integer channelId) {
        removeElement(entityCacheKeyGenerator.generateChannelKey(channelId), CacheConfiguration.CHANNELS_CACHE_REGION);
    }

    public RemoteDevice getRemoteDevice(final String uniqueId) {
        final RemoteDevice cachedElement = getElement(uniqueId, CacheConfiguration.REMOTE_DEVICES_CACHE);
        // Hands out a RemoteDevice built by its copy constructor from the cached one rather than
        // the cached object itself.
        return cachedElement == null ? null : new RemoteDevice(cachedElement);
    }

    /**
     * Writes the device first, then adds its id to the online set, so a reader of that set can
     * find the device entry.
     */
    void putRemoteDevice(final RemoteDevice remoteDevice) {
        final String uniqueId = remoteDevice.getUniqueId();

        putElement(uniqueId, remoteDevice, CacheConfiguration.REMOTE_DEVICES_CACHE);
        putDeviceOnlineUniqueId(uniqueId);
    }

    /**
     * Undoes all three device regions for one id: device entry, online-set membership and
     * authorities.
     */
    public void removeRemoteDevice(final String uniqueId) {
        removeElement(uniqueId, CacheConfiguration.REMOTE_DEVICES_CACHE);
        removeDeviceOnlineUniqueId(uniqueId);
        removeDeviceAuthorities(uniqueId);
    }

    /**
     * Each region is cleared under its own write lock in turn, so the three clears are not one
     * atomic step.
     */
    public void cleanRemoteDevicesCache() {
        cleanAll(CacheConfiguration.REMOTE_DEVICES_CACHE);
        cleanAll(CacheConfiguration.DEVICES_ONLINE_CACHE);
        cleanAll(CacheConfiguration.DEVICE_AUTHORITIES_ONLINE_CACHE);
    }

    public Set<String> getDeviceOnlineUniqueIds() {
        // Never returns null: a miss yields an empty set, so callers can always add or iterate.
        final Set<String> cachedElement = getElement(DEVICES_ONLINE_CACHE_KEY, CacheConfiguration.DEVICES_ONLINE_CACHE);
        return cachedElement == null ? new HashSet<>() : new HashSet<>(cachedElement);
    }

    /**
     * The read, add and write-back run under the region's write lock so two concurrent adds cannot
     * both read the old set and lose one id. The nested getElement read lock and putElement write
     * lock succeed because a ReentrantReadWriteLock lets the write-lock holder take either lock
     * again.
     */
    private void putDeviceOnlineUniqueId(final String deviceUniqueId) {
        final ReadWriteLock readWriteLock = CacheConfiguration.DEVICES_ONLINE_CACHE.getReadWriteLock();
        readWriteLock.writeLock().lock();
        try {
            final Set<String> onlineUniqueIds = getDeviceOnlineUniqueIds();
            onlineUniqueIds.add(deviceUniqueId);
            putElement(DEVICES_ONLINE_CACHE_KEY, onlineUniqueIds, CacheConfiguration.DEVICES_ONLINE_CACHE);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Same locked read-modify-write as putDeviceOnlineUniqueId; removing an absent id still writes
     * the unchanged set back.
     */
    private void removeDeviceOnlineUniqueId(final String deviceUniqueId) {
        final ReadWriteLock readWriteLock = CacheConfiguration.DEVICES_ONLINE_CACHE.getReadWriteLock();
        readWriteLock.writeLock().lock();
        try {
            final Set<String> onlineUniqueIds = getDeviceOnlineUniqueIds();
            onlineUniqueIds.remove(deviceUniqueId);
            putElement(DEVICES_ONLINE_CACHE_KEY, onlineUniqueIds, CacheConfiguration.DEVICES_ONLINE_CACHE);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public List<? extends GrantedAuthority> getDeviceAuthorities(final String uniqueId) {
        // Null on a miss, distinguishing "never stored" from a stored empty list.
        final List<? extends GrantedAuthority> cachedElement = getElement(uniqueId, CacheConfiguration.DEVICE_AUTHORITIES_ONLINE_CACHE);
        return cachedElement == null ? null : new ArrayList<>(cachedElement);
    }

    public void putDeviceAuthorities(final String uniqueId, final List<? extends GrantedAuthority> deviceAuthorities) {
        putElement(uniqueId, deviceAuthorities, CacheConfiguration.DEVICE_AUTHORITIES_ONLINE_CACHE);
    }

    private void removeDeviceAuthorities(final String uniqueId) {
        removeElement(uniqueId, CacheConfiguration.DEVICE_AUTHORITIES_ONLINE_CACHE);
    }

    /**
     * Looks up by activation token; getActivationToken keeps the reverse mapping in a separate
     * region, and nothing here updates the two together.
     */
    public ActivationDeviceInfo getActivationDeviceInfo(final String deviceActivationTokenKey) {
        return getElement(deviceActivationTokenKey, CacheConfiguration.DEVICE_ACTIVATION_BY_TOKEN_CACHE_REGION);
    }

    public void putActivationDeviceInfo(final String deviceActivationTokenKey, final ActivationDeviceInfo activationDeviceInfo) {
        putElement(deviceActivationTokenKey, activationDeviceInfo, CacheConfiguration.DEVICE_ACTIVATION_BY_TOKEN_CACHE_REGION);
    }

    public void removeActivationDeviceInfo(final String deviceActivationToken) {
        removeElement(deviceActivationToken, CacheConfiguration.DEVICE_ACTIVATION_BY_TOKEN_CACHE_REGION);
    }

    public String getActivationToken(final String deviceUniqueId) {
        return getElement(deviceUniqueId, CacheConfiguration.ACTIVATION_TOKEN_BY_DEVICE_CACHE_REGION);
    }

    public void putActivationToken(final String deviceUniqueId, final String activationToken) {
        putElement(deviceUniqueId, activationToken, CacheConfiguration.ACTIVATION_TOKEN_BY_DEVICE_CACHE_REGION);
    }

    public void removeActivationToken(final String deviceUniqueId) {
        removeElement(deviceUniqueId, CacheConfiguration.ACTIVATION_TOKEN_BY_DEVICE_CACHE_REGION);
    }

    /**
     * Resolves the tag's stored id list into channels one by one via getChannel. Ids whose channel
     * entry is missing are skipped, so refs [3, 7] with channel 7 evicted give a one-element list.
     * The method returns null only when the refs entry itself is absent.
     */
    public List<ChannelCachedDto> getChannels(final Integer channelTagKey) {
        final List<Integer> cachedElement = getElement(channelTagKey, CacheConfiguration.CHANNELS_REFS_CACHE_REGION);
        if (cachedElement != null) {
            final List<Integer> cachedChannelIds = new ArrayList<>(cachedElement);

            final List<ChannelCachedDto> cachedChannels = new ArrayList<>();
            for (Integer channelId : cachedChannelIds) {
                final ChannelCachedDto cachedChannel = getChannel(channelId);
                if (cachedChannel != null)
                    cachedChannels.add(cachedChannel);
            }

            return cachedChannels;
        }
        return null;
    }

    /**
     * Stores the id list for the tag, then caches only channels not cached yet. An existing
     * channel entry is kept, not replaced by the newer object passed in.
     */
    void putChannels(final int channelTagId, final List<ChannelCachedDto> channels) {
        putElement(channelTagId, getCachedChannelIds(channels), CacheConfiguration.CHANNELS_REFS_CACHE_REGION);
        channels.forEach(channel -> {
            final ChannelCachedDto cachedChannel = getChannel(channel.getId());
            if (cachedChannel == null) {
                logger.debug("{} cached as {} ", channel, channel.getId());
                putChannel(channel);
            }
        });
    }

    /**
     * Keys are joined as strings, so String "12" here hits the same entry that putChannels stored
     * with int 12.
     */
    public void removeChannels(final String channelTagKey) {
        removeElement(channelTagKey, CacheConfiguration.CHANNELS_REFS_CACHE_REGION);
    }

    public List<ChannelTagCachedDto> getChannelTags(final Integer tariffId) {
        final List<ChannelTagCachedDto> cachedElement = getElement(tariffId, CacheConfiguration.CHANNEL_TAGS_CACHE_REGION);
        return cachedElement == null ? null : new ArrayList<>(cachedElement);
    }

    /**
     * Like the channel-refs regions, putChannelTags takes an Integer and removeChannelTags a
     * String; both map to "channel-tags-<id>".
     */
    void putChannelTags(final Integer tariffKey, final List<ChannelTagCachedDto> channelTags) {
        putElement(tariffKey, channelTags, CacheConfiguration.CHANNEL_TAGS_CACHE_REGION);
    }

    public void removeChannelTags(final String tariffKey) {
        removeElement(tariffKey, CacheConfiguration.CHANNEL_TAGS_CACHE_REGION);
    }

    /**
     * Maps a tariff hash string to the list of tariff ids, returning a copy or null on a miss.
     */
    public List<Integer> getTariffs(final String tariffsHash) {
        final List<Integer> cachedElement = getElement(tariffsHash, CacheConfiguration.TARIFFS_REFS_CACHE_REGION);
        return cachedElement == null ? null : new ArrayList<>(cachedElement);
    }

    void putTariffs(final String tariffHash, final List<Integer> tariffIds) {
        putElement(tariffHash, tariffIds, CacheConfiguration.TARIFFS_REFS_CACHE_REGION);
    }

    void removeTariffs(final String tariffHash) {
        removeElement(tariffHash, CacheConfiguration.TARIFFS_REFS_CACHE_REGION);
    }

    /**
     * Collects the values of the cached tariff-hash map into a set, so duplicate hash values
     * appear once.
     */
    public Set<String> getTariffRefHashes() {
        return new HashSet<>(entityCacheStorage.getTariffsHash().values());
    }

    /**
     * Goes through the proxy so the cached map is read, not a fresh empty one.
     */
    public String getTariffsHash(final String key) {
        return entityCacheStorage.getTariffsHash().get(key);
    }

    /**
     * On a cache miss Spring runs the body and stores the new empty ConcurrentHashMap under key 1.
     * Later proxied calls return the stored map without running the body.
     */
    @Cacheable(cacheNames = TARIFF_HASH, key = "1")
    public Map<String, String> getTariffsHash() {
        return new ConcurrentHashMap<>();
    }

    @CachePut(cacheNames = TARIFF_HASH, key = "1")
    public Map<String, String> addToTariffsHashes(Map<String, String> values) {
        // Reads the current map through the proxy, merges the new entries, and @CachePut stores
        // the returned map back under the same key. Entries with keys already present are
        // overwritten by the new values.
        final Map<String, String> result = entityCacheStorage.getTariffsHash();
        result.putAll(values);
        return result;
    }

    /**
     * As addToTariffsHashes, with the key taken out of the cached map.
     */
    @CachePut(cacheNames = TARIFF_HASH, key = "1")
    public Map<String, String> removeFromTariffsHashes(String key) {
        // Removing a key that is not present leaves the map unchanged, but it is still written
        // back.
        final Map<String, String> result = entityCacheStorage.getTariffsHash();
        result.remove(key);
        return result;
    }

    /**
     * Per-device message queue keyed by the int device id; on a miss an empty LinkedList is
     * created and cached.
     */
    @Cacheable(cacheNames = DEVICE_MESSAGE_CACHE_NAME, key = "#p0")
    public Queue<IncomingMessage> get(int deviceId) {
        return new LinkedList<>();
    }

    @CachePut(cacheNames = DEVICE_MESSAGE_CACHE_NAME, key = "#p0")
    public Queue<IncomingMessage> put(int deviceId, IncomingMessage message) {
        final Queue<IncomingMessage> queue = entityCacheStorage.get(deviceId);
        if (queue.size() >= 10) {
            queue.poll();
        }
        queue.offer(message);
        return queue;
    }

    /**
     * The empty body is intentional; the annotation clears every entry before the call. It works
     * only when invoked through the Spring proxy, not as a plain this-call.
     */
    @CacheEvict(cacheNames = TARIFF_HASH, beforeInvocation = true, allEntries = true)
    public void cleanTariffsHash() {
    }

    /**
     * Same proxy-only eviction as cleanTariffsHash, for the cache named by
     * TARIFF_HASH_BY_CHANNEL_ID.
     */
    @CacheEvict(cacheNames = TARIFF_HASH_BY_CHANNEL_ID, beforeInvocation = true, allEntries = true)
    public void evictTariffsHashByChannelId() {
    }

// BEGIN дополнительные настройки
    List<AgeGroup> getAgeGroups() {
        // Unlike the channel getters, a miss returns an empty list, never null.
        final List<AgeGroup> cachedElement = getElement(AGE_GROUP_KEY, CacheConfiguration.AGE_GROUPS_CACHE_REGION);
        return cachedElement == null ? new ArrayList<>() : new ArrayList<>(cachedElement);
    }

    void putAgeGroups(final List<AgeGroup> ageGroups) {
        // Replaces the whole stored list; there is no per-item update.
        putElement(AGE_GROUP_KEY, ageGroups, CacheConfiguration.AGE_GROUPS_CACHE_REGION);
    }

    List<AgeGroupDto> getAgeGroupDtos() {
        // Same single-entry, empty-on-miss pattern as the AgeGroup list, in a separate region.
        final List<AgeGroupDto> cachedElement = getElement(DTO_AGE_GROUPS_KEY, CacheConfiguration.AGE_GROUPS_DTO_CACHE_REGION);
        return cachedElement == null ? new ArrayList<>() : new ArrayList<>(cachedElement);
    }

    void putAgeGroupDtos(final List<AgeGroupDto> ageGroupDtos) {
        putElement(DTO_AGE_GROUPS_KEY, ageGroupDtos, CacheConfiguration.AGE_GROUPS_DTO_CACHE_REGION);
    }

    List<CasConfigDto> getCasConfigDtos() {
        // Empty-on-miss, so callers cannot tell a missing entry from a stored empty list.
        final List<CasConfigDto> cachedElement = getElement(DTO_CAS_CONFIG_KEY, CacheConfiguration.CAS_CONFIGS_DTO_CACHE_REGION);
        return cachedElement == null ? new ArrayList<>() : new ArrayList<>(cachedElement);
    }

    void putCasConfigDtos(final List<CasConfigDto> casConfigDtos) {
        putElement(DTO_CAS_CONFIG_KEY, casConfigDtos, CacheConfiguration.CAS_CONFIGS_DTO_CACHE_REGION);
    }
// END дополнительные настройки

    public List<MediaTypeSelectionRule> getMediaTypeSelectionRules(final String key) {
        // A miss and a stored empty rule list both come back as an empty list.
        final List<MediaTypeSelectionRule> cachedElement = getElement(key, CacheConfiguration.MEDIA_TYPE_SELECTION_RULES_CACHE_REGION);
        return cachedElement == null ? new ArrayList<>() : new ArrayList<>(cachedElement);
    }

    public void putMediaTypeSelectionRules(final String key,
                                           final List<MediaTypeSelectionRule> mediaTypeSelectionRules) {
        putElement(key, mediaTypeSelectionRules, CacheConfiguration.MEDIA_TYPE_SELECTION_RULES_CACHE_REGION);
    }

    /**
     * Keyed by the enum constant's name; the value is untyped, so callers must cast it themselves.
     */
    public Object getConfigEnum(final ConfigEnum configEnum) {
        return getElement(configEnum.name(), CacheConfiguration.CONFIG_ENUM_CACHE_REGION);
    }

    public void putConfigEnum(final ConfigEnum configEnum, Object value) {
        putElement(configEnum.name(), value, CacheConfiguration.CONFIG_ENUM_CACHE_REGION);
    }

    private Set<String> getWebSocketSessionIds(final String deviceUniqueId) {
        // Returns a modifiable copy, empty on a miss, which the put and remove methods edit before
        // writing back.
        final Set<String> cachedElement = getElement(deviceUniqueId, CacheConfiguration.WEB_SOCKET_SESSION_ID_CACHE_REGION);
        return cachedElement == null ? new HashSet<>() : new HashSet<>(cachedElement);
    }

    public void putWebSocketSessionId(final String deviceUniqueId, final String sessionId) {
        // Being a set, adding an already stored session id leaves it unchanged.
        final Set<String> sessionIds = getWebSocketSessionIds(deviceUniqueId);
        sessionIds.add(sessionId);
        putElement(deviceUniqueId, sessionIds, CacheConfiguration.WEB_SOCKET_SESSION_ID_CACHE_REGION);
    }

    public Set<String> removeWebSocketSessionId(final String deviceUniqueId, final String sessionId) {
        // Returns the remaining ids, empty once the last session goes. That empty set is stored
        // rather than the entry being evicted.
        final Set<String> sessionIds = getWebSocketSessionIds(deviceUniqueId);
        sessionIds.remove(sessionId);
        putElement(deviceUniqueId, sessionIds, CacheConfiguration.WEB_SOCKET_SESSION_ID_CACHE_REGION);
        return sessionIds;
    }

    /**
     * The write lock waits for in-progress reads in this region to finish before clearing. A
     * missing cache is logged as an error and nothing is thrown.
     */
    public void cleanAll(final CacheConfiguration cacheConfiguration) {
        final String cacheName = cacheConfiguration.getCacheName();
        final Cache cache = cacheManager.getCache(cacheName);

        final ReadWriteLock readWriteLock = cacheConfiguration.getReadWriteLock();
        readWriteLock.writeLock().lock();
        try {
            if (cache != null) {
                cache.clear();
                logger.debug("Cache {} cleared.", cacheName);
            } else
                logger.error("Cache {} not found.", cacheName);
        } finally {
            readWriteLock.writeLock().unlock();
            logger.debug("Write lock released for cache {}.", cacheName);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T getElement(final Object elementKey, final CacheConfiguration cacheConfiguration) {
        if (elementKey == null)
            return null;

        final String cacheName = cacheConfiguration.getCacheName();
        final Cache cache = cacheManager.getCache(cacheName);
        T element = null;

        final ReadWriteLock readWriteLock = cacheConfiguration.getReadWriteLock();
        readWriteLock.readLock().lock();
        try {
            final Cache.ValueWrapper cachedValue = cache.get(cacheConfiguration.cacheName + "-" + elementKey);
            if (cachedValue != null) {
                final Object value = cachedValue.get();
                if (value != null)
                    element = (T) value;
            }
        } finally {
            readWriteLock.readLock().unlock();
            logger.debug("Read lock released for cache {} ", cacheName);
        }

        return element;
    }

    /**
     * Builds the key the same way as getElement and writes under the write lock, replacing any
     * value already stored at that key.
     */
    private void putElement(final Object elementKey, final Object element, final CacheConfiguration cacheConfiguration) {
        final String cacheName = cacheConfiguration.getCacheName();
        final Cache cache = cacheManager.getCache(cacheName);

        final ReadWriteLock readWriteLock = cacheConfiguration.getReadWriteLock();
        readWriteLock.writeLock().lock();
        try {
            cache.put(cacheConfiguration.cacheName + "-" + elementKey, element);
            logger.debug("Element {} placed into cache {} as {} ", element, cacheName, elementKey);
        } finally {
            readWriteLock.writeLock().unlock();
            logger.debug("Write lock released for cache {} ", cacheName);
        }
    }

    private void removeElement(final Object elementKey, final CacheConfiguration cacheConfiguration) {
        // Uses the same key format, so an entry stored through putElement is found by the key
        // value passed here.
        final String cacheName = cacheConfiguration.cacheName;
        final Cache cache = cacheManager.getCache(cacheName);

        final ReadWriteLock readWriteLock = cacheConfiguration.getReadWriteLock();
        readWriteLock.writeLock().lock();
        try {
            cache.evict(cacheConfiguration.cacheName + "-" + elementKey);
            logger.debug("Element with key {} removed from cache {}", elementKey, cacheName);
        } finally {
            readWriteLock.writeLock().unlock();
            logger.debug("Write lock released for cache {} ", cacheName);
        }
    }

    /**
     * Keeps the channels' order, which getChannels later follows when it rebuilds the list.
     */
    private List<Integer> getCachedChannelIds(final List<ChannelCachedDto> channels) {
        return channels.stream().map(ChannelCachedDto::getId).collect(Collectors.toList());
    }
}
