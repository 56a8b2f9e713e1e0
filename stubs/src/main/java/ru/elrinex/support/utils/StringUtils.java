// Stand-in for the maker's library class ru.elrinex.support.utils.StringUtils, written from its callers.
package ru.elrinex.support.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * snake_case to camelCase, keeping anything from the first ';' as it is, e.g.
     * "unique_id;desc" gives "uniqueId;desc".
     */
    public static String toCamelCase(String value) {
        if (value == null) {
            return null;
        }
        int end = value.indexOf(';');
        if (end < 0) {
            end = value.length();
        }
        StringBuilder result = new StringBuilder(value.length());
        boolean upper = false;
        for (int i = 0; i < end; i++) {
            char c = value.charAt(i);
            if (c == '_' && result.length() > 0) {
                upper = true;
            } else {
                result.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return result.append(value, end, value.length()).toString();
    }

    /**
     * The lowercase hex of both arrays one after the other.
     */
    public static String combine(byte[] first, byte[] second) {
        StringBuilder result = new StringBuilder((first.length + second.length) * 2);
        for (byte[] bytes : new byte[][]{first, second}) {
            for (byte b : bytes) {
                result.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        }
        return result.toString();
    }
}
