/*
 * Handles the row whose key equals the name key name. The value becomes the response item's name,
 * and the row is also appended to the item's data list with its change time via
 * SimplePostLoadProcessor.from.
 */
package ru.elrinex.middleware.services.profile.post;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.PostLoadProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

@Component
public class NamePostLoadProcessor implements PostLoadProcessor {

    @Override
    public boolean isSupport(Profile profileEntity) {
        return profileEntity.getKey().equals(ProfileKey.NAME.getKeyName());
    }

    @Override
    public void process(Profile profileEntity, ProfileItem profileDto) {
        profileDto.setName(profileEntity.getValue());
        profileDto.getData().add(SimplePostLoadProcessor.from(profileEntity));
    }

}
