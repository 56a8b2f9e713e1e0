/*
 * A concurrent map of untyped values for one module; callers cast whatever get returns.
 */
package ru.elrinex.middleware.util.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept by one module (e.g. an EPG source's last file hash) under keys of its own. Held in
 * memory for the life of the server.
 */
public class KeyValueStorage {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * Null when nothing is stored under the key.
     */
    public Object get(String key) {
        return values.get(key);
    }

    /**
     * A null value removes the key.
     */
    public void set(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null is turned into a removal, and get then
        // returns null as if nothing had ever been set.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
