/*
 * Exposes JSON endpoints to list, read, create, update and delete profiles, each guarded by
 * ROLE_DEVICE_AUTHORIZED. Every endpoint passes its path and body values straight to
 * ProfileService. The result is wrapped in a success container tagged with an operation name such
 * as "profile.get". Two private inner classes adapt the service's ProfileItem values to the
 * ProfileResponse and ProfileListResponse interfaces that the containers carry.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.services.profile.ProfileService;
import ru.elrinex.tms.api.tvipapi.resource.ProfileResource;
import ru.elrinex.tms.api.tvipapi.response.EmptyResponse;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileListResponse;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileResponse;

@RestController
public class ProfileController extends AbstractTvipApiController implements ProfileResource {

    private final ProfileService profileService;

    @Autowired
    public ProfileController(ProfileService profileService) {
        this.profileService = profileService;
    }

    @Override
    @GetMapping("/json/profile.json")
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<ProfileListResponse> list() {
        // The service's list is handed to the wrapper object itself rather than copied here, so
        // the response exposes that same list.
        List<ProfileItem> profiles = profileService.list();
        ProfileListResponse response = new ProfileListResponseDto(profiles);
        return new TvipApiSuccessResponseContainer<>("profile.list", response);
    }

    /**
     * The keys parameter is optional, so profileService.get receives null when it is absent; the
     * service alone decides how null differs from an empty set.
     */
    @Override
    @GetMapping("/json/profile/{profile}.json")
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<ProfileResponse> get(
            @PathVariable("profile") UUID profileId,
            @RequestParam(value = "keys", required = false) Set<String> keys) {
        ProfileItem profileDto = profileService.get(profileId, keys);
        ProfileResponse response = new ProfileResponseDto(profileDto);
        return new TvipApiSuccessResponseContainer<>("profile.get", response);
    }

    /**
     * POST without a profile id in the path creates a profile, and the response carries the new
     * profile as the service returns it.
     */
    @Override
    @PostMapping("/json/profile.json")
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<ProfileResponse> create(
            @RequestBody List<? extends KeyValueItem> keyValueDtos) {
        ProfileItem profileDto = profileService.create(keyValueDtos);
        ProfileResponse response = new ProfileResponseDto(profileDto);
        return new TvipApiSuccessResponseContainer<>("profile.create", response);
    }

    /**
     * This accepts both PUT and POST on the id path; it does not clash with create, because
     * create's POST path has no id segment.
     */
    @Override
    @RequestMapping(value = "/json/profile/{profile}.json", method = {RequestMethod.PUT, RequestMethod.POST})
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<ProfileResponse> update(
            @PathVariable("profile") UUID profileId,
            @RequestBody List<KeyValueItem> keyValueDtos) {
        ProfileItem profile = profileService.update(profileId, keyValueDtos);
        ProfileResponse response = new ProfileResponseDto(profile);
        return new TvipApiSuccessResponseContainer<>("profile.update", response);
    }

    /**
     * As in get, a missing keys parameter reaches the service as null.
     */
    @Override
    @DeleteMapping("/json/profile/{profile}.json")
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<EmptyResponse> delete(
            @PathVariable("profile") UUID profileId,
            @RequestParam(value = "keys", required = false) Set<String> keys) {
        profileService.delete(profileId, keys);
        // Delete returns a success container with a null payload rather than an EmptyResponse
        // instance.
        return new TvipApiSuccessResponseContainer<>("profile.delete", null);
    }

    /**
     * Non-static inner class that only holds one ProfileItem reference to satisfy the
     * ProfileResponse interface.
     */
    private class ProfileResponseDto implements ProfileResponse {
        private ProfileItem profile;

        private ProfileResponseDto(ProfileItem profile) {
            this.profile = profile;
        }

        @Override
        public ProfileItem getProfile() {
            return profile;
        }
    }

    /**
     * Keeps the wildcard-typed list as given, so it matches the covariant return type that
     * ProfileListResponse declares.
     */
    private class ProfileListResponseDto implements ProfileListResponse {
        private final List<? extends ProfileItem> profiles;

        private ProfileListResponseDto(List<? extends ProfileItem> profiles) {
            this.profiles = profiles;
        }

        @Override
        public List<? extends ProfileItem> getProfiles() {
            return profiles;
        }
    }
}
