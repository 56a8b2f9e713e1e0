/*
 * Collects the favorite groups that apply to a list of channels, reading each channel's groups
 * from the entity cache storage and asking the cache manager to reload a channel's entry when it
 * is missing. Groups found for different channels are merged by equality into one set of channel
 * ids, trimmed to the requested channels, copied with those ids as items, and sorted with the
 * shared comparator.
 */
package ru.elrinex.middleware.repository.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.sorter.FavoriteGroupCacheDtoGroupComparator;
import ru.elrinex.middleware.util.cache.EntityCacheManager;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Component
public class FavoriteGroupCacheRepository {
    /**
     * Created once and reused by every call to order the result.
     */
    private static final FavoriteGroupCacheDtoGroupComparator FAVORITE_GROUP_COMPARATOR = new FavoriteGroupCacheDtoGroupComparator();

    private final EntityCacheManager entityCacheManager;
    private final EntityCacheStorage entityCacheStorage;

    @Autowired
    public FavoriteGroupCacheRepository(EntityCacheStorage entityCacheStorage, EntityCacheManager entityCacheManager) {
        this.entityCacheManager = entityCacheManager;
        this.entityCacheStorage = entityCacheStorage;
    }

    public List<FavoriteGroupCachedDto> findForChannels(List<ChannelCachedDto> channels) {
        // An empty request returns a new mutable empty list without touching the cache.
        if (channels.isEmpty()) {
            return new ArrayList<>();
        }
        Set<FavoriteGroupCachedDto> uniqueFavoriteGroups = new HashSet<>();
        // Maps each group, by its equals and hashCode, to the union of requested channel ids found
        // in its items across all channels.
        Map<FavoriteGroupCachedDto, Set<Integer>> favoritesGroupsIndex = new HashMap<>();
        // Only ids in this list survive the item filter below, and each lookup is linear in its
        // size.
        List<Integer> channelIds = channels.stream().map(ChannelCachedDto::getId).collect(Collectors.toList());
        for (ChannelCachedDto channel : channels) {
            List<FavoriteGroupCachedDto> cachedFavoriteGroups = entityCacheStorage.getFavoriteGroups(channel.getId());
            if (cachedFavoriteGroups == null) {
                // A miss triggers a reload for just this channel's id.
                entityCacheManager.refreshFavoriteGroupsCache(Collections.singletonList(channel.getId()));
            }

            // Re-read after a possible reload; if the entry is still null, this channel adds
            // nothing.
            cachedFavoriteGroups = entityCacheStorage.getFavoriteGroups(channel.getId());
            if (cachedFavoriteGroups != null) {
                // Collectors.toMap throws IllegalStateException if one channel's list holds two
                // equal groups.
                Map<FavoriteGroupCachedDto, List<Integer>> currentFavoritesGroupsIndex = cachedFavoriteGroups.stream().collect(Collectors.toMap(favoriteGroupCachedDto -> favoriteGroupCachedDto, FavoriteGroupCachedDto::getItems));

                for (Map.Entry<FavoriteGroupCachedDto, List<Integer>> entry : currentFavoritesGroupsIndex.entrySet()) {
                    FavoriteGroupCachedDto favoriteGroupCachedDto = entry.getKey();
                    // Example: requested channels [5, 7] and a group whose items are [5, 9, 7]
                    // yield {5, 7}.
                    Set<Integer> filteredChannelIds = entry.getValue().stream().filter(channelIds::contains).collect(Collectors.toSet());
                    // When an earlier channel already contributed an equal group, its ids are
                    // added to the existing set instead of replacing it.
                    if (favoritesGroupsIndex.containsKey(favoriteGroupCachedDto)) {
                        favoritesGroupsIndex.get(favoriteGroupCachedDto).addAll(filteredChannelIds);
                    } else {
                        favoritesGroupsIndex.put(favoriteGroupCachedDto, filteredChannelIds);
                    }
                }
            }
        }

        for (Map.Entry<FavoriteGroupCachedDto, Set<Integer>> entry : favoritesGroupsIndex.entrySet()) {
            Set<Integer> filteredChannelIds = entry.getValue();
            // Groups left with no requested channel are dropped from the result.
            if (filteredChannelIds != null && !filteredChannelIds.isEmpty()) {
                // setItems acts on the new instance, so the cached object's item list is left as
                // it was; item order here follows the set, not the cache.
                FavoriteGroupCachedDto favoriteGroupCachedDto = new FavoriteGroupCachedDto(entry.getKey());
                favoriteGroupCachedDto.setItems(new ArrayList<>(filteredChannelIds));
                uniqueFavoriteGroups.add(favoriteGroupCachedDto);
            }
        }

        // HashSet order is arbitrary, so the sort alone fixes the order callers see.
        List<FavoriteGroupCachedDto> favoriteGroups = new ArrayList<>(uniqueFavoriteGroups);
        favoriteGroups.sort(FAVORITE_GROUP_COMPARATOR);
        return favoriteGroups;
    }
}
