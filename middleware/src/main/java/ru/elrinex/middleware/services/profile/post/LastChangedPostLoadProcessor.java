/*
 * Handles the row whose key equals the last-changed key name. Its value is parsed as a long into
 * the item's last-changed field, and the row's profile id becomes the item's uid; no data-list
 * entry is added.
 */
package ru.elrinex.middleware.services.profile.post;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.PostLoadProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

@Component
public class LastChangedPostLoadProcessor implements PostLoadProcessor {

    @Override
    public boolean isSupport(Profile profileEntity) {
        return profileEntity.getKey().equals(ProfileKey.LAST_CHANGED.getKeyName());
    }

    @Override
    public void process(Profile profileEntity, ProfileItem profileDto) {
        profileDto.setLastChanged(Long.parseLong(profileEntity.getValue()));
        profileDto.setUid(profileEntity.getProfileId());
    }

}
