package ru.elrinex.middleware.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.account.AvailableProviderListResponse;
import ru.elrinex.middleware.api.tvipapi.response.info.ServerInfoResponse;
import ru.elrinex.middleware.api.tvipapi.response.info.UserInfoResponse;

/**
 * This service describes the TVIP info contracts.
 * Every method returns a response wrapped in {@link TvipApiResponseContainer}.
 */
@Path("")
public interface InfoResource {

    /**
     * Returns basic info about server.
     */
    String SERVER_INFO_PATH = "/json/server_info.json";
    /**
     * This differs from SERVER_INFO_PATH only by the underscore. serverInfo() is mapped to the
     * underscored "/json/server_info.json".
     */
    String EXTRA_SERVER_INFO_PATH = "/json/serverinfo.json";

    @GET
    @Path(SERVER_INFO_PATH)
    TvipApiResponseContainer<ServerInfoResponse> serverInfo();

    /**
     * Returns user information.
     */
    String USER_INFO_PATH = "/json/user_info.json";

    @GET
    @Path(USER_INFO_PATH)
    TvipApiResponseContainer<UserInfoResponse> userInfo();


    /**
     * Returns available providers info for authorized user.
     */
    String PROVIDERS_PATH = "/json/providers.json";

    /**
     * This takes no parameters. The provider list depends only on the authorized user.
     */
    @GET
    @Path(PROVIDERS_PATH)
    TvipApiResponseContainer<AvailableProviderListResponse> getAvailableProviderList();
}
