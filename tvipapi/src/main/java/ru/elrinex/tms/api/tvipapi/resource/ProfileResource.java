/*
 * Declares JAX-RS bindings for key-value profiles. The collection path lists and creates profiles,
 * and the item path reads, updates and deletes one profile by UUID, optionally narrowed to chosen
 * keys.
 */
package ru.elrinex.tms.api.tvipapi.resource;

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

import ru.elrinex.tms.api.tvipapi.response.EmptyResponse;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileListResponse;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileResponse;

@Path("")
public interface ProfileResource {

    String PROFILE          = "profile";

    String KEYS             = "keys";
    String LIST_PATH        = "/json/"+PROFILE+".json";
    String ITEM_PATH        = "/json/"+PROFILE+"/{"+PROFILE+"}.json";

    /**
     * Dotted operation labels; the annotations in this interface do not reference them.
     */
    String PROFILE_LIST     = "profile.list";
    String PROFILE_GET      = "profile.get";
    String PROFILE_CREATE   = "profile.create";
    String PROFILE_UPDATE   = "profile.update";
    String PROFILE_DELETE   = "profile.delete";

    @GET
    @Path(LIST_PATH)
    TvipApiResponseContainer<ProfileListResponse> list();

    /**
     * The path segment is converted to a UUID, so malformed text fails parameter conversion;
     * repeated ?keys=a&keys=b collects into the Set, and an absent keys parameter gives an empty
     * set.
     */
    @GET
    @Path(ITEM_PATH)
    TvipApiResponseContainer<ProfileResponse> get(@PathParam(PROFILE) UUID profile,
                                                  @QueryParam(KEYS) Set<String> keys);

    @POST
    @Path(LIST_PATH)
    TvipApiResponseContainer<ProfileResponse> create(List<? extends KeyValueItem> items);

    @PUT
    @Path(ITEM_PATH)
    TvipApiResponseContainer<ProfileResponse> update(@PathParam(PROFILE) UUID profile,
                                                     List<KeyValueItem> items);

    @DELETE
    @Path(ITEM_PATH)
    TvipApiResponseContainer<EmptyResponse> delete(@PathParam(PROFILE) UUID profile,
                                                   @QueryParam(KEYS) Set<String> keys);
}
