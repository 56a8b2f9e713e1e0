/*
 * Limits request rates per key using fixed windows aligned to whole epoch seconds, kept in this
 * node's memory.
 */
package ru.elrinex.middleware.services;

import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Service;

/**
 * Counts requests per key in one-second windows. Keys idle for a minute are forgotten.
 */
@Service
public class RpsService {

    /**
     * Key to {second, requests counted in that second}.
     */
    private final ConcurrentMap<String, long[]> windows = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.MINUTES)
            .<String, long[]>build()
            .asMap();

    /**
     * Counts the request and tells whether it is within allowedRps requests in the current second.
     * Rejected requests count too. An allowedRps of 0 or less means no limit.
     */
    public boolean isRequestAllowed(int allowedRps, String key) {
        if (allowedRps <= 0) {
            return true;
        }
        long second = System.currentTimeMillis() / 1000;
        // Each call stores a new array, so the count read below is the one this call stored. When
        // the second has changed, the count restarts at 1.
        long[] window = windows.compute(key, (k, w) -> w == null || w[0] != second ? new long[]{second, 1} : new long[]{second, w[1] + 1});
        // Example with allowedRps of 5: the sixth request in one second counts 6 and is rejected.
        return window[1] <= allowedRps;
    }
}
