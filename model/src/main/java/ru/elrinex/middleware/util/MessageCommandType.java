/*
 * Maps each constant to a lower-case wire name and back.
 */
package ru.elrinex.middleware.util;

/**
 * Kind of a message command: a notice that hides by itself, or a dialog the viewer confirms. The
 * name is what MessageCommand.type stores and the device receives.
 */
public enum MessageCommandType {
    NOTIFY("notify"),
    CONFIRM("confirm");

    /**
     * Differs from Enum.name(): for NOTIFY, getName() gives "notify" while name() gives "NOTIFY".
     */
    private final String name;

    MessageCommandType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The type of the given name, ignoring case; null when there is none.
     */
    public static MessageCommandType of(String name) {
        // Linear scan over the constants, so "Confirm" finds CONFIRM; a null name matches nothing,
        // because equalsIgnoreCase returns false for null.
        for (MessageCommandType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
