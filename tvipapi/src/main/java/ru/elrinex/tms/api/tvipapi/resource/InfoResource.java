/*
 * Declares JAX-RS GET bindings for server info, user info and the available provider list, and
 * each returns its payload wrapped in TvipApiResponseContainer.
 */
package ru.elrinex.tms.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.account.AvailableProviderListResponse;
import ru.elrinex.tms.api.tvipapi.response.info.ServerInfoResponse;
import ru.elrinex.tms.api.tvipapi.response.info.UserInfoResponse;

@Path("")
public interface InfoResource {

    String SERVER_INFO_NAME         = "server_info";
    String SERVER_INFO_PATH         = "/json/"+SERVER_INFO_NAME+".json";
    /**
     * Alternate spelling without the underscore; no annotation here binds it, and serverInfo is
     * mapped to SERVER_INFO_PATH.
     */
    String EXTRA_SERVER_INFO_PATH   = "/json/serverinfo.json";

    String USER_INFO_NAME           = "user_info";
    String USER_INFO_PATH           = "/json/"+USER_INFO_NAME+".json";

    String PROVIDERS_NAME           = "providers_info";
    /**
     * Not built from PROVIDERS_NAME: the path segment is "providers", not "providers_info".
     */
    String PROVIDERS_PATH           = "/json/providers.json";

    @GET
    @Path(SERVER_INFO_PATH)
    TvipApiResponseContainer<ServerInfoResponse> serverInfo();

    @GET
    @Path(PROVIDERS_PATH)
    TvipApiResponseContainer<AvailableProviderListResponse> getAvailableProviderList();

    @GET
    @Path(USER_INFO_PATH)
    TvipApiResponseContainer<UserInfoResponse> userInfo();

}
