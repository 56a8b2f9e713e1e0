/*
 * Response that wraps a list of profiles; neither constructor leaves that list null.
 */
package ru.elrinex.middleware.api.tvipapi.response.profile;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.profile.dto.ProfileDto;

/**
 * DTO получения списка профилей
 */
public class ProfileListResponse implements TvipApiResponse {
    public List<ProfileDto> profiles = new ArrayList<>();

    public ProfileListResponse() {
    }

    public ProfileListResponse(List<ProfileDto> profiles) {
        // A null or empty argument keeps the default empty list, so a caller passing null still
        // gets an empty profiles array written.
        if (profiles != null && !profiles.isEmpty()) {
            this.profiles = profiles;
        }
    }
}
