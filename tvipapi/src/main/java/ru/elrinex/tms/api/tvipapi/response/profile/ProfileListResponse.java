/*
 * Response carrying a list of profiles. The wildcard lets an implementation return a list of any
 * concrete ProfileItem type.
 */
package ru.elrinex.tms.api.tvipapi.response.profile;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public interface ProfileListResponse extends TvipApiResponse {

    List<? extends ProfileItem> getProfiles();

}
