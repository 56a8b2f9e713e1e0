/*
 * A Spring singleton that keeps one KeyValueStorage per module name in a concurrent map and
 * creates each storage on first request.
 */
package ru.elrinex.middleware.util.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Hands out one KeyValueStorage per module name; asking again for a module gives the same
 * storage with what was stored in it.
 */
@Component
public class KeyValueStorageFactory {

    private final Map<String, KeyValueStorage> storages = new ConcurrentHashMap<>();

    public KeyValueStorage getForModule(String module) {
        // computeIfAbsent creates at most one storage per name even when two threads ask at once;
        // a null module name throws.
        return storages.computeIfAbsent(module, name -> new KeyValueStorage());
    }
}
