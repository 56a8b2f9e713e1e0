/*
 * Builds cache key prefixes from Spring Boot cache properties. With the Redis cache type, the
 * prefix is the configured Redis key prefix and the cache name, each followed by a colon;
 * otherwise KEY_PREFIX is returned.
 */
package ru.elrinex.middleware.util.cache.keygenerator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.cache.CacheProperties;
import org.springframework.boot.autoconfigure.cache.CacheType;
import org.springframework.stereotype.Component;

@Component
public class BaseKeyGenerator {

    private static final String KEY_PREFIX = "";

    private final boolean redis;
    private final String keyPrefix;

    @Autowired
    public BaseKeyGenerator(CacheProperties cacheProperties) {
        this.redis = cacheProperties.getType() == CacheType.REDIS;
        // When the Redis key prefix is switched off, KEY_PREFIX takes the place of the configured
        // value.
        if (cacheProperties.getRedis().isUseKeyPrefix()) {
            this.keyPrefix = cacheProperties.getRedis().getKeyPrefix();
        } else {
            this.keyPrefix = KEY_PREFIX;
        }
    }

    public String getKeyPrefix(String cacheName) {
        if (redis) {
            // For a key prefix app and cache name users this gives app:users:.
            return keyPrefix + ':' + cacheName + ':';
        }
        return KEY_PREFIX;
    }

}
