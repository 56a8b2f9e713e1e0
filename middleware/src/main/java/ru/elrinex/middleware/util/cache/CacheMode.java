/*
 * Pairs each refresh mode with a flag, so that callers test forceUpdate() instead of comparing
 * constants.
 */
package ru.elrinex.middleware.util.cache;

/**
 * How a cache refresh treats entries that are already cached: keep them (USE_IF_EXISTS) or
 * rebuild them (ALWAYS_UPDATE).
 */
public enum CacheMode {
    USE_IF_EXISTS(false),
    ALWAYS_UPDATE(true);

    private final boolean forceUpdate;

    CacheMode(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean forceUpdate() {
        return forceUpdate;
    }
}
