/*
 * Handles the row whose key equals the root key name. The value becomes the item's root flag, and
 * the row is also appended to the data list via SimplePostLoadProcessor.from.
 */
package ru.elrinex.middleware.services.profile.post;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.PostLoadProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

@Component
public class RootPostLoadProcessor implements PostLoadProcessor {

    @Override
    public boolean isSupport(Profile profileEntity) {
        return profileEntity.getKey().equals(ProfileKey.ROOT.getKeyName());
    }

    @Override
    public void process(Profile profileEntity, ProfileItem profileDto) {
        // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or null
        // give false.
        profileDto.setRoot(Boolean.parseBoolean(profileEntity.getValue()));
        profileDto.getData().add(SimplePostLoadProcessor.from(profileEntity));
    }
}
