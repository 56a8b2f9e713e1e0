/*
 * Comparator that delegates to a fixed, null-tolerant chain.
 */
package ru.elrinex.middleware.sorter;

import java.util.Comparator;

import ru.elrinex.middleware.dto.cached.ChannelCachedDto;

/**
 * Orders cached channels by display number, channels without a number last; ties by id.
 */
public class ChannelCacheDtoComparatorByDisplayNumber implements Comparator<ChannelCachedDto> {

    /**
     * E.g. display numbers 5, null, 2 sort as 2, 5, null; channels with equal numbers sort by id,
     * null ids last, so nulls never throw.
     */
    private static final Comparator<ChannelCachedDto> ORDER = Comparator
            .comparing(ChannelCachedDto::getDisplayNumber, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
            .thenComparing(ChannelCachedDto::getId, Comparator.nullsLast(Comparator.<Integer>naturalOrder()));

    @Override
    public int compare(ChannelCachedDto first, ChannelCachedDto second) {
        return ORDER.compare(first, second);
    }
}
