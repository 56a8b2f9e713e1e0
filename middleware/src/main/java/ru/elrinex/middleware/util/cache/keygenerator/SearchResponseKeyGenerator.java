/*
 * A Spring cache key generator that keys on every argument of the cached method except the last.
 */
package ru.elrinex.middleware.util.cache.keygenerator;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.stereotype.Component;

/**
 * Key of a cached search response (SearchService.searchCacheable): query, limit, offset, domains
 * and tariffs hash. The last argument, the account id, is left out: accounts with the same tariffs
 * share the results, and each request adds its own account's guesses.
 */
@Component("searchResponseKeyGenerator")
public class SearchResponseKeyGenerator implements KeyGenerator {

    @Override
    public Object generate(Object target, Method method, Object... params) {
        // SimpleKey compares its elements one by one, so (q, 10, 0, d, h, 7) and (q, 10, 0, d, h,
        // 9) give equal keys. At least one argument is needed: with none, copyOf gets length -1
        // and throws.
        return new SimpleKey(Arrays.copyOf(params, params.length - 1));
    }
}
