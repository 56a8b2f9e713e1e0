/*
 * Supplies the default Redis cache configuration, whose per-cache key prefix comes from
 * BaseKeyGenerator.
 */
package ru.elrinex.middleware.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;

import ru.elrinex.middleware.util.cache.keygenerator.BaseKeyGenerator;

@Configuration
public class CacheConfigurerSupport extends CachingConfigurerSupport {

    private final BaseKeyGenerator baseKeyGenerator;

    @Autowired
    public CacheConfigurerSupport(BaseKeyGenerator baseKeyGenerator) {
        this.baseKeyGenerator = baseKeyGenerator;
    }

    @Bean
    public RedisCacheConfiguration redisCacheConfiguration() {
        // computePrefixWith calls getKeyPrefix with each cache name and puts the returned string
        // before every key stored in that cache.
        return RedisCacheConfiguration.defaultCacheConfig().computePrefixWith(baseKeyGenerator::getKeyPrefix);
    }
}
