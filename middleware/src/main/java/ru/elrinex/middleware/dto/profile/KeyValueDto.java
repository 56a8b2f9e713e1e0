/*
 * Holds one profile entry as a mutable bean; the getters return what the setters stored.
 */
package ru.elrinex.middleware.dto.profile;

import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

/**
 * One entry of a profile: key, value and change time in epoch seconds.
 */
public class KeyValueDto implements KeyValueItem {

    private String key;
    private String value;
    /**
     * Primitive long, so an entry that was never given a change time reports 0.
     */
    private long changed;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public long getChanged() {
        return changed;
    }

    @Override
    public void setChanged(long changed) {
        this.changed = changed;
    }
}
