/*
 * Response carrying a single profile.
 */
package ru.elrinex.tms.api.tvipapi.response.profile;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public interface ProfileResponse extends TvipApiResponse {

    /**
     * Unwrapping writes the profile's own fields straight into the response object instead of
     * nesting them under a key.
     */
    @JsonUnwrapped
    ProfileItem getProfile();

}
