package ru.elrinex.middleware.api.tvipapi.resource;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.tvipapi.response.EmptyResponse;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.profile.ProfileListResponse;
import ru.elrinex.middleware.api.tvipapi.response.profile.ProfileResponse;
import ru.elrinex.middleware.api.tvipapi.response.profile.dto.KeyValueDto;

/**
 * This service implements all contracts related to update of user profiles.
 */
@Path("")
public interface ProfileResource {
    /**
     * Path and query parameter constants
     */
    String PROFILE = "profile";
    /**
     * KEYS is the query parameter repeated once per property key in get and delete.
     */
    String KEYS = "keys";

    /**
     * Returns list of user profiles
     */
    String LIST_PATH = "/json/profile.json";

    /**
     * The list and create methods share LIST_PATH. GET lists profiles and POST creates one from a
     * list of key/value pairs.
     */
    @GET
    @Path(LIST_PATH)
    TvipApiResponseContainer<ProfileListResponse> list();


    /**
     * Returns user profile
     */
    String ITEM_PATH = "/json/profile/{profile}.json";

    /**
     * PROFILE must match the "{profile}" variable in ITEM_PATH. The segment has to parse as a
     * UUID. KEYS binds to a Set, so repeated keys collapse into one.
     */
    @GET
    @Path(ITEM_PATH)
    TvipApiResponseContainer<ProfileResponse> get(@PathParam(PROFILE) UUID profile, @QueryParam(KEYS) Set<String> keys);

    /**
     * Create a profile with the given properties.
     */
    @POST
    @Path(LIST_PATH)
    TvipApiResponseContainer<ProfileResponse> create(List<KeyValueDto> keyValues);

    /**
     * Update the specified profile properties.
     */
    @PUT
    @Path(ITEM_PATH)
    TvipApiResponseContainer<ProfileResponse> update(@PathParam(PROFILE) UUID profile, List<KeyValueDto> keyValues);

    /**
     * Delete the specified properties from the given profile.
     */
    @DELETE
    @Path(ITEM_PATH)
    TvipApiResponseContainer<EmptyResponse> delete(@PathParam(PROFILE) UUID profile, @QueryParam(KEYS) Set<String> keys);

    /**
     * Custom internal methods names
     */
    String PROFILE_LIST = "profile.list";
    /**
     * These are method names, not URL paths. Each one pairs with the same-named operation on
     * ITEM_PATH or LIST_PATH.
     */
    String PROFILE_GET = "profile.get";
    String PROFILE_CREATE = "profile.create";
    String PROFILE_UPDATE = "profile.update";
    String PROFILE_DELETE = "profile.delete";
}
