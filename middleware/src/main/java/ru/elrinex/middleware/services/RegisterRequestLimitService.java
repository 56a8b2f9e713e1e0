/*
 * Throttles repeated registration attempts per key using an in-memory map of the last allowed
 * times, so each node enforces the limit on its own. getTimeLeft reads the same map to report how
 * long to wait.
 */
package ru.elrinex.middleware.services;

import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Lets a device register with credentials once per delay (auth.register.request-delay, seconds).
 */
@Service
public class RegisterRequestLimitService {

    /**
     * Key to the time (ms) of its last allowed request.
     */
    private final ConcurrentMap<String, Long> lastRequests = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.HOURS)
            .<String, Long>build()
            .asMap();

    /**
     * Defaults to 3 when the setting is absent, and is multiplied by 1000 wherever it is used.
     */
    @Value("${auth.register.request-delay:3}")
    private long delaySeconds;

    /**
     * True when the key made no allowed request within the delay; that request then starts a new
     * delay. Rejected requests do not extend it.
     */
    public boolean isRequestAllowed(String key) {
        long now = System.currentTimeMillis();
        long[] allowed = {0};
        // The check and the new timestamp happen in one compute call. Example with a 3 s delay:
        // last allowed at 10,000 ms and now 12,500 ms gives 2,500 < 3,000, so the request is
        // rejected and the entry kept; at 13,000 ms it is allowed.
        lastRequests.compute(key, (k, last) -> {
            if (last == null || now - last >= delaySeconds * 1000) {
                allowed[0] = 1;
                return now;
            }
            return last;
        });
        return allowed[0] == 1;
    }

    /**
     * Whole seconds (rounded up) until the key may make its next request, 0 when it may now.
     */
    public long getTimeLeft(String key) {
        Long last = lastRequests.get(key);
        if (last == null) {
            return 0;
        }
        long left = last + delaySeconds * 1000 - System.currentTimeMillis();
        // Adding 999 rounds up; for example, 1,800 ms left gives 2 seconds.
        return left > 0 ? (left + 999) / 1000 : 0;
    }
}
