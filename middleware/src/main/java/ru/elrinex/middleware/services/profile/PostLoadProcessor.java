/*
 * Contract for filling a profile response item from one loaded profile row, when that row is
 * supported.
 */
package ru.elrinex.middleware.services.profile;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

public interface PostLoadProcessor {
    boolean isSupport(Profile profile);

    void process(Profile profile, ProfileItem profileDto);
}
