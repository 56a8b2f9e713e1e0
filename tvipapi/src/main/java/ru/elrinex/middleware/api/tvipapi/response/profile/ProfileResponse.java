/*
 * Response for a single profile.
 */
package ru.elrinex.middleware.api.tvipapi.response.profile;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.profile.dto.ProfileDto;

/**
 * DTO получения профиля
 */
public class ProfileResponse implements TvipApiResponse {
    /**
     * JsonUnwrapped writes the profile's properties, such as uid and name, directly into the
     * response object instead of nesting them under a profile key.
     */
    @JsonUnwrapped
    public ProfileDto profile;

    public ProfileResponse() {
    }

    public ProfileResponse(ProfileDto profile) {
        this.profile = profile;
    }
}
