/*
 * Keeps the tariff, channel tag, channel, favorite group, EPG and remote device cache entries in
 * line with the database. Each tariff refresh collects tariff ids under unique keys from
 * EntityCacheKeyGenerator and then cascades downward: tariff ids drive the channel tag refresh,
 * reloaded tags drive the channel refresh, and reloaded channels drive the favorite group refresh.
 * After that, each key's tariff set is stored under its list hash and a search index event is
 * published. The @Async methods load their sources from the repositories and pass USE_IF_EXISTS,
 * while the public overloads that take entities pass ALWAYS_UPDATE. The mode's forceUpdate()
 * decides whether existing cache entries are reloaded.
 */
package ru.elrinex.middleware.util.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.TvMapper;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.ChannelTagCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.UpdateSearchIndexOnTariffsHashChanged;
import ru.elrinex.middleware.event.epg.CacheProgressValueEvent;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.AccountSubscriptionRepository;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.ChannelTagRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceSubscriptionRepository;
import ru.elrinex.middleware.repository.FavoriteGroupRepository;
import ru.elrinex.middleware.repository.ProviderFreeChannelRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.cache.EpgEventCacheRepository;
import ru.elrinex.middleware.services.device.RemoteDevice;
import ru.elrinex.middleware.util.DateProvider;

@Component
public class EntityCacheManager {
    private static final Logger logger = LogManager.getLogger(EntityCacheManager.class);

    private final AccountRepository accountRepository;
    private final AccountSubscriptionRepository accountSubscriptionRepository;
    private final ChannelRepository channelRepository;
    private final ChannelTagRepository channelTagRepository;
    private final DeviceRepository deviceRepository;
    private final DeviceSubscriptionRepository deviceSubscriptionRepository;
    private final FavoriteGroupRepository favoriteGroupRepository;
    private final ProviderFreeChannelRepository providerFreeChannelRepository;
    private final ProviderRepository providerRepository;
    private final EpgEventCacheRepository epgEventCacheRepository;
    /**
     * Holds the tariff, tag, channel, favorite group and remote device entries this class reads
     * and writes; EPG entries go through epgEventCacheRepository instead.
     */
    private final EntityCacheStorage entityCacheStorage;
    /**
     * Builds the unique index keys for provider free channels, provider free tariffs and
     * subscription tariff lists, and the hash that names a stored tariff set.
     */
    private final EntityCacheKeyGenerator entityCacheKeyGenerator;
    private final ConfigurationService configurationService;

    private final TvMapper tvMapper;

    /**
     * Supplies the single reference date each subscription pass uses to select active
     * subscriptions.
     */
    private final DateProvider dateProvider;
    /**
     * Publishes the tariffs hash change event and the EPG cache progress events.
     */
    private final ApplicationEventPublisher eventPublisher;

    @Autowired
    public EntityCacheManager(
            AccountRepository accountRepository,
            AccountSubscriptionRepository accountSubscriptionRepository,
            DeviceSubscriptionRepository deviceSubscriptionRepository,
            ChannelRepository channelRepository,
            ChannelTagRepository channelTagRepository,
            DeviceRepository deviceRepository,
            FavoriteGroupRepository favoriteGroupRepository,
            ProviderRepository providerRepository,
            ProviderFreeChannelRepository providerFreeChannelRepository,
            EpgEventCacheRepository epgEventCacheRepository,
            EntityCacheStorage entityCacheStorage,
            EntityCacheKeyGenerator entityCacheKeyGenerator,
            ConfigurationService configurationService,
            TvMapper tvMapper,
            DateProvider dateProvider,
            ApplicationEventPublisher eventPublisher
    ) {
        this.accountRepository = accountRepository;
        this.accountSubscriptionRepository = accountSubscriptionRepository;
        this.channelRepository = channelRepository;
        this.channelTagRepository = channelTagRepository;
        this.deviceSubscriptionRepository = deviceSubscriptionRepository;
        this.deviceRepository = deviceRepository;
        this.favoriteGroupRepository = favoriteGroupRepository;
        this.providerRepository = providerRepository;
        this.providerFreeChannelRepository = providerFreeChannelRepository;
        this.epgEventCacheRepository = epgEventCacheRepository;
        this.entityCacheStorage = entityCacheStorage;
        this.entityCacheKeyGenerator = entityCacheKeyGenerator;
        this.configurationService = configurationService;
        this.tvMapper = tvMapper;
        this.dateProvider = dateProvider;
        this.eventPublisher = eventPublisher;
    }

    /**
     * Runs on Spring's async executor when called through the bean proxy, and indexes every
     * provider free channel row; elapsed time is logged in whole seconds by integer division, so
     * 1999 ms logs as 1.
     */
    @Async()
    public void refreshTariffsCacheByProviderFreeChannels() {
        logger.info("Updating tariffs cache with provider free channels has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        List<ProviderFreeChannel> providerFreeChannels = providerFreeChannelRepository.findAll();
        // A null previous device type means no old keys are dropped in this pass.
        refreshTariffsCacheByProviderFreeChannels(providerFreeChannels, CacheMode.USE_IF_EXISTS, null);
        long endTime = System.currentTimeMillis();
        logger.info("Updating tariffs cache with provider free channels has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Synchronous variant for changed rows: forces the tag, channel and favorite group reloads for
     * the resulting tariffs and returns the last tariff set hash written, or null when no row
     * yielded a key with a tariff id.
     */
    public String refreshTariffsCacheByProviderFreeChannels(
            List<ProviderFreeChannel> providerFreeChannels,
            Integer previousDeviceTypeId
    ) {
        return refreshTariffsCacheByProviderFreeChannels(providerFreeChannels, CacheMode.ALWAYS_UPDATE, previousDeviceTypeId);
    }

    private String refreshTariffsCacheByProviderFreeChannels(
            List<ProviderFreeChannel> providerFreeChannels,
            CacheMode cacheMode,
            Integer previousDeviceTypeId
    ) {
        // tariffsIndex maps each unique key to the union of tariff ids found for it, so two rows
        // for provider 5 and device type 2 with tariffs 10 and 11 become one key holding {10, 11};
        // tariffIdsIndex is the union over all keys and feeds the tag refresh.
        Map<String, Set<Integer>> tariffsIndex = new HashMap<>();
        Set<Integer> tariffIdsIndex = new HashSet<>();
        for (ProviderFreeChannel providerFreeChannel: providerFreeChannels) {
            Provider provider = providerFreeChannel.getProvider();
            DeviceType deviceType = providerFreeChannel.getDeviceType();
            // A row lacking a provider or device type cannot form a key and is skipped entirely,
            // including the removal of its previous key.
            if (provider != null && deviceType != null) {
                Integer providerId = provider.getId();
                Integer deviceTypeId = deviceType.getId();
                // When the device type changed, the old provider/device-type key is dropped before
                // the new key is indexed; the tariffs stored under its hash stay for the other keys.
                if (previousDeviceTypeId != null) {
                    String previousUniqueKey = entityCacheKeyGenerator.generateProviderFreeChannelKey(providerId, previousDeviceTypeId);
                    entityCacheStorage.removeFromTariffsHashes(previousUniqueKey);
                }
                String uniqueKey = entityCacheKeyGenerator.generateProviderFreeChannelKey(providerId, deviceTypeId);
                applyTariffIdsToIndex(uniqueKey, providerFreeChannel.getTarif(), tariffsIndex, tariffIdsIndex);
            }
        }
        // The tag, channel and favorite group cascade runs before applyTariffsIndexToCache, so the
        // dependent entries are written before the tariffs hash event is published.
        refreshChannelTagsCache(new ArrayList(tariffIdsIndex), cacheMode);
        return applyTariffsIndexToCache(tariffsIndex);
    }

    /**
     * Async pass over enabled providers; each provider contributes its free channels tariff under
     * a key built from the provider id alone.
     */
    @Async()
    public void refreshTariffsCacheByProviders() {
        logger.info("Updating tariffs cache with provider free tariffs has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        List<Provider> providers = providerRepository.findAllByEnabled(true);
        refreshTariffsCacheByProviders(providers, CacheMode.USE_IF_EXISTS);
        long endTime = System.currentTimeMillis();
        logger.info("Updating tariffs cache with provider free tariffs has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Forced variant for the given providers; returns the last tariff set hash written, or null
     * when none has a free channels tariff with an id.
     */
    public String refreshTariffsCacheByProviders(List<Provider> providers) {
        return refreshTariffsCacheByProviders(providers, CacheMode.ALWAYS_UPDATE);
    }

    private String refreshTariffsCacheByProviders(List<Provider> providers, CacheMode cacheMode) {
        Map<String, Set<Integer>> tariffsIndex = new HashMap<>();
        Set<Integer> tariffIdsIndex = new HashSet<>();
        for (Provider provider: providers) {
            Integer providerId = provider.getId();
            String uniqueKey = entityCacheKeyGenerator.generateProviderFreeTariffKey(providerId);
            applyTariffIdsToIndex(uniqueKey, provider.getFreeChannelsTarif(), tariffsIndex, tariffIdsIndex);
        }
        refreshChannelTagsCache(new ArrayList(tariffIdsIndex), cacheMode);
        return applyTariffsIndexToCache(tariffsIndex);
    }

    /**
     * Async pass over the device ids that the repository reports as active; each device's active
     * subscription tariffs are indexed.
     */
    @Async()
    public void refreshTariffsCacheByDeviceSubscriptions() {
        logger.info("Updating tariffs cache with device subscriptions has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        List<Integer> deviceIds = deviceRepository.findAllActiveForNow();
        refreshTariffsCacheByDeviceSubscriptions(deviceIds, CacheMode.USE_IF_EXISTS);
        long endTime = System.currentTimeMillis();
        logger.info("Updating tariffs cache with device subscriptions has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * The device must be non-null. With a single id the index holds at most one key, so the result
     * is that device's tariff set hash, or null when it has no active subscription tariffs.
     */
    public String refreshTariffsCacheByDeviceSubscriptions(Device device) {
        return refreshTariffsCacheByDeviceSubscriptions(Collections.singletonList(device.getId()), CacheMode.ALWAYS_UPDATE);
    }

    private String refreshTariffsCacheByDeviceSubscriptions(List<Integer> deviceIds, CacheMode cacheMode) {
        Map<String, Set<Integer>> tariffsIndex = new HashMap<>();
        Set<Integer> tariffIdsIndex = new HashSet<>();
        // One date is taken for the whole pass, so every device is checked against the same
        // moment.
        Date currentDate = dateProvider.getNowPlusMinute();
        for (Integer deviceId: deviceIds) {
            List<Integer> deviceSubscriptionTariffIds = deviceSubscriptionRepository.findAllTariffIdsByDeviceAndActive(deviceId, currentDate);
            // The key is generated from the tariff id list alone, so devices with equal lists land
            // on the same index entry and share one stored tariff set.
            String uniqueKey = entityCacheKeyGenerator.generateDeviceSubscriptionsKey(deviceSubscriptionTariffIds);
            applyTariffIdsToIndex(uniqueKey, deviceSubscriptionTariffIds, tariffsIndex, tariffIdsIndex);
        }
        refreshChannelTagsCache(new ArrayList(tariffIdsIndex), cacheMode);
        return applyTariffsIndexToCache(tariffsIndex);
    }

    /**
     * Async pass over active account ids, mirroring the device subscription pass.
     */
    @Async()
    public void refreshTariffsCacheByAccountSubscriptions() {
        logger.info("Updating tariffs cache account subscriptions has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        List<Integer> accountIds = accountRepository.findAllActiveForNow();
        refreshTariffsCacheByAccountSubscriptions(accountIds, CacheMode.USE_IF_EXISTS);
        long endTime = System.currentTimeMillis();
        logger.info("Updating tariffs cache with account subscriptions has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * The account must be non-null; the return value follows the single-device variant: one key at
     * most, null without active subscription tariffs.
     */
    public String refreshTariffsCacheByAccountSubscriptions(Account account) {
        return refreshTariffsCacheByAccountSubscriptions(Collections.singletonList(account.getId()), CacheMode.ALWAYS_UPDATE);
    }

    private String refreshTariffsCacheByAccountSubscriptions(List<Integer> accountIds, CacheMode cacheMode) {
        Map<String, Set<Integer>> tariffsIndex = new HashMap<>();
        Set<Integer> tariffIdsIndex = new HashSet<>();
        Date currentDate = dateProvider.getNowPlusMinute();
        for (Integer accountId: accountIds) {
            List<Integer> accountSubscriptionTariffIds = accountSubscriptionRepository.findAllTariffIdsByAccountAndActive(accountId, currentDate);
            String uniqueKey = entityCacheKeyGenerator.generateAccountSubscriptionsKey(accountSubscriptionTariffIds);
            applyTariffIdsToIndex(uniqueKey, accountSubscriptionTariffIds, tariffsIndex, tariffIdsIndex);
        }
        refreshChannelTagsCache(new ArrayList(tariffIdsIndex), cacheMode);
        return applyTariffsIndexToCache(tariffsIndex);
    }

    /**
     * Public entries for changed tariffs force the reload of their tags and everything cascading
     * from them.
     */
    public void refreshChannelTagsByTariffIds(List<Integer> tariffIds) {
        refreshChannelTagsCache(tariffIds, CacheMode.ALWAYS_UPDATE);
    }

    public void refreshChannelTagsByTariffId(Integer tariffId) {
        refreshChannelTagsCache(Collections.singletonList(tariffId), CacheMode.ALWAYS_UPDATE);
    }

    /**
     * A null or empty list ends the cascade at once. For each tariff, tags are read from the
     * database only when forceUpdate() is set or nothing is cached; only reloaded tags add their
     * ids for the channel refresh, so in USE_IF_EXISTS mode a tariff with cached tags does not
     * revisit its channels.
     */
    private void refreshChannelTagsCache(List<Integer> tariffIds, CacheMode cacheMode) {
        if (tariffIds == null || tariffIds.isEmpty()) {
            return;
        }
        logger.debug("Updating channel tags cache has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        Set<Integer> channelTagIdsIndex = new HashSet<>();
        tariffIds.forEach(tariffId -> {
            List<ChannelTagCachedDto> cachedChannelTags = entityCacheStorage.getChannelTags(tariffId);
            if (cacheMode.forceUpdate() || cachedChannelTags == null) {
                List<ChannelTag> channelTags = channelTagRepository.findByTarifAndEnabled(tariffId, true);
                // A null result writes nothing and contributes no tag ids; an empty list is cached
                // as empty.
                if (channelTags != null) {
                    cachedChannelTags = tvMapper.mapChannelTags(channelTags);
                    entityCacheStorage.putChannelTags(tariffId, cachedChannelTags);
                    channelTagIdsIndex.addAll(getChannelTagIds(channelTags));
                }
            }
        });
        // The channel refresh runs once, after all tariffs, with the deduplicated tag ids.
        refreshChannelsCache(new ArrayList(channelTagIdsIndex), cacheMode);
        // The logged duration includes the nested channel and favorite group refreshes.
        long endTime = System.currentTimeMillis();
        logger.debug("Updating channel tags cache has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Public entries for changed channel tags force the reload of their channels and the channels'
     * favorite groups.
     */
    public void refreshChannelsCacheByChannelTagIds(List<Integer> channelTagIds) {
        refreshChannelsCache(channelTagIds, CacheMode.ALWAYS_UPDATE);
    }

    public void refreshChannelsCacheByChannelTagId(Integer channelTagId) {
        refreshChannelsCache(Collections.singletonList(channelTagId), CacheMode.ALWAYS_UPDATE);
    }

    /**
     * Same pattern one level down: a tag's channels are reloaded only when forced or not cached,
     * and only reloaded Channel entities are collected. The HashSet removes channels shared by
     * several tags according to Channel's equals and hashCode, and their ids drive the favorite
     * group refresh.
     */
    private void refreshChannelsCache(List<Integer> channelTagIds, CacheMode cacheMode) {
        if (channelTagIds == null || channelTagIds.isEmpty()) {
            return;
        }
        logger.debug("Updating channels cache has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        Set<Channel> channelsIndex = new HashSet<>();
        for (Integer channelTagId: channelTagIds) {
            List<ChannelCachedDto> cachedChannels = entityCacheStorage.getChannels(channelTagId);
            if (cacheMode.forceUpdate() || cachedChannels == null) {
                List<Channel> channels = channelRepository.findByChannelTagAndEnabled(channelTagId, true);
                // A null channel list writes nothing and adds no channels to the favorite group
                // pass.
                if (channels != null) {
                    cachedChannels = tvMapper.mapChannels(channels);
                    entityCacheStorage.putChannels(channelTagId, cachedChannels);
                    channelsIndex.addAll(channels);
                }
            }
        }
        refreshFavoriteGroupsCache(getChannelIds(new ArrayList(channelsIndex)), cacheMode);
        long endTime = System.currentTimeMillis();
        logger.debug("Updating channels cache has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Public entry that forces favorite group entries for the given channel ids.
     */
    public void refreshFavoriteGroupsCache(List<Integer> channelIds) {
        refreshFavoriteGroupsCacheByChannelIds(channelIds, CacheMode.ALWAYS_UPDATE);
    }

    private void refreshFavoriteGroupsCache(List<Integer> channelIds, CacheMode cacheMode) {
        refreshFavoriteGroupsCacheByChannelIds(channelIds, cacheMode);
    }

    /**
     * Required channels are all passed ids when forced; otherwise they are only the ids without
     * cached favorite groups. If none remain, the repository is not queried at all.
     */
    private void refreshFavoriteGroupsCacheByChannelIds(List<Integer> channelIds, CacheMode cacheMode) {
        if (channelIds == null || channelIds.isEmpty()) {
            return;
        }
        logger.debug("Updating favorite groups cache has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        List<Integer> requiredChannelIds = new ArrayList<>();
        if (cacheMode.forceUpdate()) {
            requiredChannelIds.addAll(channelIds);
        } else {
            requiredChannelIds.addAll(channelIds.stream().filter(channelId ->
                    entityCacheStorage.getFavoriteGroups(channelId) == null)
                    .collect(Collectors.toList()));
        }
        if (requiredChannelIds.isEmpty()) {
            return;
        }
        // Groups are loaded for all passed channel ids in one query and mapped once; each required
        // channel then gets the subset whose items contain its id.
        List<FavoriteGroup> favoriteGroups = favoriteGroupRepository.findByChannelsWithChannels(channelIds);
        List<FavoriteGroupCachedDto> cachedFavoritesGroups = tvMapper.mapFavoriteGroups(favoriteGroups);
        for (Integer channelId: requiredChannelIds) {
            List<FavoriteGroupCachedDto> assignedCachedFavoritesGroups = cachedFavoritesGroups.stream()
                    .filter(cachedFavoriteGroup -> cachedFavoriteGroup.getItems().contains(channelId))
                    .collect(Collectors.toList());
            // A channel in no group has its entry removed rather than stored empty: with groups
            // A{7,8} and B{9}, channel 7 stores [A], channel 9 stores [B], and channel 3 is
            // removed.
            if (!assignedCachedFavoritesGroups.isEmpty()) {
                entityCacheStorage.putFavoriteGroups(channelId, assignedCachedFavoritesGroups);
            } else {
                entityCacheStorage.removeFavoriteGroups(channelId);
            }
        }
        long endTime = System.currentTimeMillis();
        logger.debug("Updating favorite groups cache has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Refreshes EPG entries for every channel whose EPG source channel belongs to epgSource, and
     * reports progress as CacheProgressValueEvent percentages; epgSource must be non-null because
     * equals is called on it.
     */
    public void refreshCacheByEpgSource(EpgSource epgSource) {
        int depth = configurationService.getChannelEpgDefaultDepth();
        List<Channel> channels = channelRepository.findAll();
        List<Channel> filteredChannels = channels.stream().filter(channel ->
                channel.getEpgSourceChannel() != null && epgSource.equals(channel.getEpgSourceChannel().getSource())).collect(Collectors.toList());

        // Each channel advances progress by 100/n. With 3 channels the values are 33.33, 66.66 and
        // 99.99, published truncated as 33, 66 and 99, and the explicit 100 comes after the loop.
        // With no matching channels the division yields Infinity, but the loop never runs, so only
        // 0 and 100 are published.
        final float singleProgressBarInterval = 100f / filteredChannels.size();
        float currentProgressValue = 0;
        final int epgSourceId = epgSource.getId();
        eventPublisher.publishEvent(new CacheProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceId, (int)currentProgressValue));
        for (Channel channel : filteredChannels) {
            // Offsets run from -depth to depth - 1, so a depth of 3 means six calls per channel
            // with offsets -3 through 2.
            for (int i = -depth; i < depth; i++) {
                epgEventCacheRepository.updateCachedEpg(channel.getId(), i);
            }
            currentProgressValue += singleProgressBarInterval;
            eventPublisher.publishEvent(new CacheProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceId, (int) currentProgressValue));
        }
        eventPublisher.publishEvent(new CacheProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceId, 100));
        logger.info("Updating daily EPG cache for {} has been completed at {}.", epgSource, new Date());
    }

    /**
     * Rebuilds the single-channel entries for every channel the repository returns, without an
     * enabled filter and apart from the tag cascade.
     */
    public void refreshChannels() {
        logger.debug("Updating channels cache has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        List<Channel> channels = channelRepository.findAll();
        for (Channel channel : channels) {
            putChannel(channel);
        }
        long endTime = System.currentTimeMillis();
        logger.debug("Updating channels cache has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Maps the entity before storing, so the cache holds the cached DTO form rather than the
     * Channel itself.
     */
    public void putChannel(Channel channel) {
        entityCacheStorage.putChannel(tvMapper.mapChannel(channel));
    }

    /**
     * Drops the channel's favorite group entry together with the channel entry, so no favorite
     * group list outlives its channel.
     */
    public void removeChannel(Integer channelId) {
        entityCacheStorage.removeChannel(channelId);
        entityCacheStorage.removeFavoriteGroups(channelId);
    }

    /**
     * Clears the key-to-hash index, the per-channel tariff hash lists and the whole tariffs
     * references region in one call.
     */
    public void cleanTariffsCaches() {
        entityCacheStorage.cleanTariffsHash();
        entityCacheStorage.evictTariffsHashByChannelId();
        entityCacheStorage.cleanAll(EntityCacheStorage.CacheConfiguration.TARIFFS_REFS_CACHE_REGION);
    }

    /**
     * Wraps the device in a RemoteDevice before storing it; the device must be non-null.
     */
    public void refreshRemoteDevice(Device device) {
        RemoteDevice remoteDevice = new RemoteDevice(device);
        entityCacheStorage.putRemoteDevice(remoteDevice);
    }

    public void removeRemoteDevice(String uniqueId) {
        entityCacheStorage.removeRemoteDevice(uniqueId);
    }

    /**
     * Helpers that turn entity lists into id lists for the next cascade level.
     */
    private List<Integer> getChannelTagIds(List<ChannelTag> channelTags) {
        return channelTags.stream().map(channelTag -> channelTag.getId()).collect(Collectors.toList());
    }

    private List<Integer> getChannelIds(List<Channel> channels) {
        return channels.stream().map(channel -> channel.getId()).collect(Collectors.toList());
    }

    /**
     * A null tariff or a tariff without an id adds nothing, so that key gets no index entry at
     * all.
     */
    private void applyTariffIdsToIndex(String uniqueKey, Tarif tariff, Map<String, Set<Integer>> tariffsIndex, Set<Integer> tariffIdsIndex) {
        if (tariff == null || tariff.getId() == null) {
            return;
        }
        applyTariffIdsToIndex(uniqueKey, Collections.singletonList(tariff.getId()), tariffsIndex, tariffIdsIndex);
    }

    /**
     * Null or empty lists are ignored, so no key maps to an empty set; otherwise the ids join the
     * key's set, created on first use, and the union over all keys.
     */
    private void applyTariffIdsToIndex(String uniqueKey, List<Integer> tariffIds, Map<String, Set<Integer>> tariffsIndex, Set<Integer> tariffIdsIndex) {
        if (tariffIds == null || tariffIds.isEmpty()) {
            return;
        }
        Set<Integer> uniqueTariffIds = tariffsIndex.computeIfAbsent(uniqueKey, k -> new HashSet<>());
        uniqueTariffIds.addAll(tariffIds);
        tariffIdsIndex.addAll(tariffIds);
    }

    /**
     * Stores each key's tariff set under its list hash when that hash is not cached yet, then
     * records all key-to-hash mappings in one addToTariffsHashes call. tariffsHash ends as the
     * hash of the entry visited last in HashMap order, and that hash is the one published and
     * returned. With an empty index it stays null, no event is sent and an empty mapping is added.
     */
    private String applyTariffsIndexToCache(Map<String, Set<Integer>> tariffsIndex) {
        String tariffsHash = null;
        Map<String, String> tariffHashes = new HashMap<>();
        for (Map.Entry<String, Set<Integer>> entry: tariffsIndex.entrySet()) {
            // The set is copied into a list because getListHash takes a List.
            List<Integer> ids = new ArrayList(entry.getValue());
            String uniqueKey = entry.getKey();
            tariffsHash = entityCacheKeyGenerator.getListHash(ids);
            if (entityCacheStorage.getTariffs(tariffsHash) == null) {
                entityCacheStorage.putTariffs(tariffsHash, ids);
                // The channels' cached lists of tariff set hashes (ChannelCacheRepository) lack the new set.
                entityCacheStorage.evictTariffsHashByChannelId();
            }
            // The mapping is recorded even when the set was already cached, so several keys can
            // point to one stored set.
            tariffHashes.put(uniqueKey, tariffsHash);
        }
        entityCacheStorage.addToTariffsHashes(tariffHashes);
        if (tariffsHash != null) {
            eventPublisher.publishEvent(new UpdateSearchIndexOnTariffsHashChanged(new SourceEntity(EventAction.Changed), tariffsHash));
            logger.trace("Add new tariffHashes. Result = {}", tariffHashes);
        }
        return tariffsHash;
    }
}
