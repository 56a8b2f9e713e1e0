/*
 * Mutable bean for one account profile. Scalar fields are plain get/set pairs. data is a live list
 * that callers grow through getData, and setData replaces it as a whole.
 */
package ru.elrinex.middleware.dto.profile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

/**
 * A profile of an account as the device API returns it. The post-load processors fill it from the
 * stored rows; data starts empty and is added to.
 */
public class ProfileDto implements ProfileItem {

    private UUID uid;
    /**
     * Primitive long, so a profile that was never stamped reports 0.
     */
    private long lastChanged;
    private String name;
    private String image;
    /**
     * Profiles count as non-root unless setRoot(true) is called.
     */
    private boolean root = false;
    /**
     * Starts as an empty ArrayList so processors can add entries at once. If setData is given
     * null, getData then returns null and callers that add to the list would fail.
     */
    private List<KeyValueItem> data = new ArrayList<>();

    @Override
    public UUID getUid() {
        return uid;
    }

    @Override
    public void setUid(UUID uid) {
        this.uid = uid;
    }

    @Override
    public long getLastChanged() {
        return lastChanged;
    }

    @Override
    public void setLastChanged(long lastChanged) {
        this.lastChanged = lastChanged;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    @Override
    public void setRoot(boolean root) {
        this.root = root;
    }

    @Override
    public List<KeyValueItem> getData() {
        // Returns the stored list itself, not a copy, so additions through it change this profile.
        return data;
    }

    @Override
    public void setData(List<KeyValueItem> data) {
        this.data = data;
    }
}
