/*
 * Device type endpoints of the provider API: the inherited CRUD plus a paged list under
 * /api/provider/device_types.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.DeviceTypeDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

@Path("/api/provider/device_types")
public interface DeviceTypeResource extends AbstractCrudResource<DeviceTypeDto, Integer> {

    /**
     * The Java parameter is named offset but binds to start, the same wire name the other lists
     * use; renaming the variable changes nothing on the wire.
     */
    @GET
    ListResponse<DeviceTypeDto> list(@QueryParam("start") Long offset,
                                     @QueryParam("limit") Integer limit,
                                     @QueryParam("sort") List<String> sort,
                                     @QueryParam("quick_search") String quickSearch,
                                     @QueryParam("include") List<String> include);
}
