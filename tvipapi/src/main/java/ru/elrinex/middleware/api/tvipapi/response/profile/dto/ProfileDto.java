/*
 * Profile bean that Jackson reads and writes through its getters and setters: uid, last_changed,
 * name, root and a list of key-value data entries.
 */
package ru.elrinex.middleware.api.tvipapi.response.profile.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProfileDto {

    private UUID uid;
    private long lastChanged;
    private String name;
    /**
     * Defaults to false, so a profile read without a root field is not root.
     */
    private boolean root = false;
    /**
     * Starts empty rather than null, but setData stores whatever it is given, including null.
     */
    private List<KeyValueDto> data = new ArrayList<>();

    public UUID getUid() {
        return uid;
    }

    public void setUid(UUID uid) {
        this.uid = uid;
    }

    /**
     * The rename applies to the whole property, so setLastChanged also reads last_changed from
     * input.
     */
    @JsonProperty("last_changed")
    public long getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(long lastChanged) {
        this.lastChanged = lastChanged;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public List<KeyValueDto> getData() {
        return data;
    }

    public void setData(List<KeyValueDto> data) {
        this.data = data;
    }
}
