/*
 * Describes a mutable string key/value pair that carries a long change marker. Profiles hold lists
 * of these pairs.
 */
package ru.elrinex.tms.api.tvipapi.response.profile;

public interface KeyValueItem {
    String getKey();

    void setKey(String key);

    String getValue();

    void setValue(String value);

    long getChanged();

    void setChanged(long changed);
}
