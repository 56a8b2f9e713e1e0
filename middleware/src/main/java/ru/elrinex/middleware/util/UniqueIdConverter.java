/*
 * Gives each device id a single stored spelling, so that the same MAC written in different styles
 * maps to one value.
 */
package ru.elrinex.middleware.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Brings a device's unique id to the one form it is stored in. A MAC address written with ':',
 * '-' or '.' separators or none, in either case, becomes lower-case colon form
 * ("10-27-BE-00-00-01" and "1027be000001" both give "10:27:be:00:00:01"); any other id is only
 * trimmed.
 */
public final class UniqueIdConverter {

    /**
     * Matches six hex pairs, with at most one separator before each pair after the first;
     * separators may differ, so "10:27-be.00:00:01" matches too.
     */
    private static final Pattern MAC = Pattern.compile("[0-9a-fA-F]{2}([:.-]?[0-9a-fA-F]{2}){5}");

    private UniqueIdConverter() {
    }

    public static String convert(String uniqueId) {
        if (uniqueId == null) {
            return null;
        }
        String value = uniqueId.trim();
        if (!MAC.matcher(value).matches()) {
            return value;
        }
        String hex = value.replaceAll("[:.-]", "").toLowerCase(Locale.ROOT);
        // The \G lookbehind splits after every second character, so "1027be000001" becomes "10",
        // "27", "be", … before the colons are added.
        return String.join(":", hex.split("(?<=\\G..)"));
    }
}
