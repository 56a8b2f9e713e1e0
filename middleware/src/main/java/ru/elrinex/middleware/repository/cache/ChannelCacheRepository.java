/*
 * Resolves which cached channels a device or a tariff-set hash may show. A hash maps to tariff
 * ids, each tariff to channel tags and each tag to channels, all read from EntityCacheStorage; on
 * a miss the storage is refilled through EntityCacheManager and read again. Channels from several
 * tariffs are merged in sets to drop duplicates, then sorted by display number. The class also
 * formats a channel's name and finds the cached hashes that contain a channel, the latter memoised
 * by Spring's cache.
 */
package ru.elrinex.middleware.repository.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.ChannelTagCachedDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.sorter.ChannelCacheDtoComparatorByDisplayNumber;
import ru.elrinex.middleware.util.cache.EntityCacheManager;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

/**
 * Репозиторий для работы с закэшированными каналами.
 */
@Component
public class ChannelCacheRepository {

    private static final Logger logger = LogManager.getLogger(ChannelCacheRepository.class);

    private static final ChannelCacheDtoComparatorByDisplayNumber CHANNEL_COMPARATOR = new ChannelCacheDtoComparatorByDisplayNumber();

    private final EntityCacheStorage entityCacheStorage;
    private final EntityCacheManager entityCacheManager;
    private final TariffCacheRepository tariffCacheRepository;

    @Autowired
    public ChannelCacheRepository(EntityCacheStorage entityCacheStorage,
                                  EntityCacheManager entityCacheManager,
                                  TariffCacheRepository tariffCacheRepository) {
        this.entityCacheStorage = entityCacheStorage;
        this.entityCacheManager = entityCacheManager;
        this.tariffCacheRepository = tariffCacheRepository;
    }

    /**
     * These overloads feed the four-argument method with either a hash or a device; the
     * one-argument forms default to authorized with free channels not allowed.
     */
    public List<ChannelCachedDto> getChannels(String tariffsHash) {
        return getChannels(tariffsHash, null, true, false);
    }

    public List<ChannelCachedDto> getChannels(String tariffsHash, boolean authorized, boolean freeChannelsAllowed) {
        return getChannels(tariffsHash, null, authorized, freeChannelsAllowed);
    }

    public List<ChannelCachedDto> getChannels(Device device) {
        return getChannels(null, device, true, false);
    }

    public List<ChannelCachedDto> getChannels(Device device, boolean authorized, boolean freeChannelsAllowed) {
        return getChannels(null, device, authorized, freeChannelsAllowed);
    }

    /**
     * Возвращает список каналов, доступных по тарифной сетке хэша хэш-строки или присланному устройству.
     */
    public List<ChannelCachedDto> getChannels(String tariffsHash, Device device, boolean authorized, boolean freeChannelsAllowed) {

        // With neither a hash nor a device there is nothing to look up, so an empty mutable list
        // is returned.
        if (tariffsHash == null && device == null) {
            return new ArrayList<>();
        }

        if (tariffsHash == null) {
            // The hash is computed from the device together with both flags, so one device can map
            // to different hashes.
            tariffsHash = tariffCacheRepository.getTariffsHash(device, authorized, freeChannelsAllowed);
        }

        List<Integer> tariffIds = entityCacheStorage.getTariffs(tariffsHash);

        // The refill depends on the mode: authorized calls reload tariffs from the device's
        // subscriptions and its account's, otherwise free-channel tariffs and the device
        // provider's tariffs are reloaded; an unauthorized call without free channels gets no
        // refill.
        if (tariffIds == null) {
            if (authorized) {
                if (device != null) {
                    entityCacheManager.refreshTariffsCacheByDeviceSubscriptions(device);
                    Account account = device.getAccount();
                    if (account != null) {
                        entityCacheManager.refreshTariffsCacheByAccountSubscriptions(account);
                    }
                }
                // Re-read after the refill; the list can still be null if the refill produced
                // nothing under this hash.
                tariffIds = entityCacheStorage.getTariffs(tariffsHash);
            } else if (freeChannelsAllowed) {
                entityCacheManager.refreshTariffsCacheByProviderFreeChannels();
                Provider provider = device != null ? device.getProvider() : null;
                if (provider != null) {
                    entityCacheManager.refreshTariffsCacheByProviders(Collections.singletonList(provider));
                }
                tariffIds = entityCacheStorage.getTariffs(tariffsHash);
            }
        }

        // A tariff list that is still missing is logged as an error and yields an empty list
        // rather than null.
        if (tariffIds == null) {
            logger.error("Tariffs not found for {}, Tariffs hash {}.", device, tariffsHash);
            return new ArrayList<>();
        }
        List<ChannelCachedDto> cachedChannels = getChannels(tariffIds);
        // Sorting happens only here; the private helpers return unordered lists built from hash
        // sets.
        cachedChannels.sort(CHANNEL_COMPARATOR);
        return cachedChannels;
    }

    /**
     * Возвращает список доступных каналов.
     *
     * @param tariffIds список тарифов
     * @return список каналов
     */
    private List<ChannelCachedDto> getChannels(List<Integer> tariffIds) {
        // A channel reached through several tariffs is kept once, by ChannelCachedDto equality.
        Set<ChannelCachedDto> channels = new HashSet<>();
        for (Integer tariffId : tariffIds) {
            channels.addAll(getChannels(tariffId));
        }
        return new ArrayList<>(channels);
    }

    /**
     * Получение закэшированных каналов для указанного тарифа.
     *
     * @param tariffId ID тарифа
     * @return список каналов
     */
    private List<ChannelCachedDto> getChannels(Integer tariffId) {
        Set<ChannelCachedDto> channels = new HashSet<>();
        Set<ChannelTagCachedDto> channelTags = new HashSet<>();
        // Tags are read, refreshed on a miss and read again; a tariff whose tags are still missing
        // contributes no channels.
        List<ChannelTagCachedDto> cachedChannelTags = entityCacheStorage.getChannelTags(tariffId);
        if (cachedChannelTags == null) {
            entityCacheManager.refreshChannelTagsByTariffId(tariffId);
            cachedChannelTags = entityCacheStorage.getChannelTags(tariffId);
        }

        if (cachedChannelTags != null) {
            channelTags.addAll(cachedChannelTags);
        }

        for (ChannelTagCachedDto channelTag : channelTags) {
            Integer channelTagId = channelTag.getId();
            // The same read, refresh and re-read steps are applied per tag, and a tag whose
            // channels are still missing is skipped.
            List<ChannelCachedDto> cachedChannels = entityCacheStorage.getChannels(channelTagId);
            if (cachedChannels == null) {
                entityCacheManager.refreshChannelsCacheByChannelTagId(channelTagId);
                cachedChannels = entityCacheStorage.getChannels(channelTagId);
            }
            if (cachedChannels != null) {
                channels.addAll(cachedChannels);
            }
        }

        return new ArrayList<>(channels);
    }

    /**
     * Возвращает имя закэшированного канала в виде «номер название».
     *
     * @param channelId id канала
     * @return имя канала или пустая строка, если канала нет в кэше
     */
    public String getChannelName(Integer channelId) {
        ChannelCachedDto channel = entityCacheStorage.getChannel(channelId);
        if (channel != null) {
            // Example: display number 5 and display name News give "5 News".
            return channel.getDisplayNumber() + " " + channel.getDisplayName();
        }
        logger.error("{} not found in cache for top 10.", channelId);
        return "";
    }

    /**
     * Возвращает хэши закэшированных наборов тарифов, в которые входит канал.
     *
     * @param channelId ID канала
     * @return хэши наборов тарифов
     */
    @Cacheable(cacheNames = "tariff-hash-by-channel-id", key = "#p0")
    public Collection<String> getTariffHashListByChannelId(int channelId) {
        // Expands every cached hash into its channels and keeps the hash when any channel id
        // equals channelId. The result is memoised per channel id, so later changes to the tariff
        // caches are not seen until that Spring cache entry is evicted.
        Collection<String> result = new HashSet<>();
        Set<String> tariffsHashes = entityCacheStorage.getTariffRefHashes();
        for (String tariffsHash : tariffsHashes) {
            List<Integer> tariffIds = entityCacheStorage.getTariffs(tariffsHash);
            List<ChannelCachedDto> tariffChannels = getChannels(tariffIds);
            for (ChannelCachedDto tariffChannel : tariffChannels) {
                // getId returns an Integer, and equals against the boxed channelId compares the
                // values.
                if (tariffChannel.getId().equals(channelId)) {
                    result.add(tariffsHash);
                    break;
                }
            }
        }
        return result;
    }

}
