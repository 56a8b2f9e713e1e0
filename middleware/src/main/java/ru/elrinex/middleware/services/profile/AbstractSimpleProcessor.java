/*
 * Decides, per key string, whether a generic processor handles that key. A key naming a ProfileKey
 * constant (found by upper-casing it) is supported only when the given check says that constant
 * has no dedicated processor. Any other key is supported, and each answer is cached.
 */
package ru.elrinex.middleware.services.profile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public abstract class AbstractSimpleProcessor {

    /**
     * Answers are cached by the key exactly as passed in, so "Name" and "name" get separate
     * entries.
     */
    private Map<String, Boolean> keyProcessors = new ConcurrentHashMap<>(200);

    protected boolean isSupport(String key, Function<ProfileKey, Boolean> hasOwnProcessor) {
        if (keyProcessors.containsKey(key)) {
            return keyProcessors.get(key);
        }

        // Starts as true so that a key for which valueOf throws still counts as supported.
        boolean result = true;
        try {
            ProfileKey profileKey = ProfileKey.valueOf(key.toUpperCase());
            result = !hasOwnProcessor.apply(profileKey);
        } catch (Exception e) {
            // keys without a ProfileKey constant are handled by the simple processor
        } finally {
            keyProcessors.put(key, result);
        }
        return result;
    }
}
