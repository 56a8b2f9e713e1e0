/*
 * Comparator that delegates to a fixed, null-tolerant key chain.
 */
package ru.elrinex.middleware.sorter;

import java.util.Comparator;

import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;

/**
 * Orders cached favorite groups by position, groups without a position last; ties by id.
 */
public class FavoriteGroupCacheDtoGroupComparator implements Comparator<FavoriteGroupCachedDto> {

    /**
     * E.g. positions 3, null, 1 sort as 1, 3, null; equal positions fall back to id, null ids
     * last, so a missing value never throws.
     */
    private static final Comparator<FavoriteGroupCachedDto> ORDER = Comparator
            .comparing(FavoriteGroupCachedDto::getPosition, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
            .thenComparing(FavoriteGroupCachedDto::getId, Comparator.nullsLast(Comparator.<Integer>naturalOrder()));

    @Override
    public int compare(FavoriteGroupCachedDto first, FavoriteGroupCachedDto second) {
        return ORDER.compare(first, second);
    }
}
