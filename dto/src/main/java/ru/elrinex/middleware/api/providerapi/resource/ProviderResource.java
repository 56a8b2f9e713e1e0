/*
 * Provider endpoints of the provider API: the inherited CRUD, a paged list and the info call.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.InfoDto;
import ru.elrinex.middleware.api.providerapi.dto.ProviderDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

/**
 * A provider sees and updates only itself; save and delete are refused by the server.
 */
@Path("/api/provider/providers")
public interface ProviderResource extends AbstractCrudResource<ProviderDto, Integer> {

    /**
     * Binds start to offset, as in the device type list.
     */
    @GET
    ListResponse<ProviderDto> list(@QueryParam("start") Long offset,
                                   @QueryParam("limit") Integer limit,
                                   @QueryParam("sort") List<String> sort,
                                   @QueryParam("enabled") Boolean enabled,
                                   @QueryParam("quick_search") String quickSearch,
                                   @QueryParam("include") List<String> include);

    /**
     * JAX-RS prefers the template with more literal characters, so GET /info reaches this method
     * and not the inherited get with an id of "info".
     */
    @GET
    @Path("/info")
    InfoDto info();
}
