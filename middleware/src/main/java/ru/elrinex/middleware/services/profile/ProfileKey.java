/*
 * Lists the profile keys the service knows. Each key has a stored key name, a value type name, and
 * flags saying whether a dedicated post-load, pre-insert or pre-update processor handles it.
 * AbstractSimpleProcessor finds a constant by upper-casing the incoming key, so a constant's name
 * must equal its key name in upper case, as it does for root, name, image and last_changed.
 */
package ru.elrinex.middleware.services.profile;

public enum ProfileKey {
    UNKNOWN("", false, "String"),
    ROOT("root", true, true, true, "Boolean"),
    NAME("name", true, "String"),
    IMAGE("image", true, "String"),
    LAST_CHANGED("last_changed", true, "LocalDateTime");

    private final String keyName;
    private final boolean hasOwnPostLoadProcessor;
    private final boolean hasOwnPreInsertProcessor;
    private final boolean hasOwnPreUpdateProcessor;
    private final String type;

    /**
     * Short form for keys whose insert and update are left to generic processors. Among the
     * constants, only ROOT uses the long form and sets all three flags.
     */
    ProfileKey(String keyName, boolean hasOwnPostLoadProcessor, String type) {
        this(keyName, hasOwnPostLoadProcessor, false, false, type);
    }

    ProfileKey(String keyName, boolean hasOwnPostLoadProcessor, boolean hasOwnPreInsertProcessor, boolean hasOwnPreUpdateProcessor, String type) {
        this.keyName = keyName;
        this.hasOwnPostLoadProcessor = hasOwnPostLoadProcessor;
        this.hasOwnPreInsertProcessor = hasOwnPreInsertProcessor;
        this.hasOwnPreUpdateProcessor = hasOwnPreUpdateProcessor;
        this.type = type;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isHasOwnPostLoadProcessor() {
        return hasOwnPostLoadProcessor;
    }

    public boolean isHasOwnPreInsertProcessor() {
        return hasOwnPreInsertProcessor;
    }

    public boolean isHasOwnPreUpdateProcessor() {
        return hasOwnPreUpdateProcessor;
    }

    public String getType() {
        return type;
    }
}
