/*
 * Describes a mutable profile made of a UUID, a name, an image, a root flag, a change marker and a
 * list of key/value entries. Each of these is exposed as a getter/setter pair for JSON binding.
 */
package ru.elrinex.tms.api.tvipapi.response.profile;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.UUID;

public interface ProfileItem {

    UUID getUid();

    void setUid(UUID uid);

    /**
     * Jackson applies a rename on the getter to the whole logical property, so setLastChanged also
     * binds to last_changed.
     */
    @JsonProperty("last_changed")
    long getLastChanged();

    void setLastChanged(long lastChanged);

    String getName();

    void setName(String name);

    String getImage();

    void setImage(String image);

    boolean isRoot();

    void setRoot(boolean root);

    List<KeyValueItem> getData();

    void setData(List<KeyValueItem> data);
}
