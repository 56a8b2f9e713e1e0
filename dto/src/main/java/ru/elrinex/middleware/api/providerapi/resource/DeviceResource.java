/*
 * Device endpoints of the provider API under /api/provider/devices: the inherited CRUD plus a
 * paged, filtered list.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.DeviceDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

@Path("/api/provider/devices")
public interface DeviceResource extends AbstractCrudResource<DeviceDto, Integer> {

    @GET
    ListResponse<DeviceDto> list(@QueryParam("start") Long start,
                                 @QueryParam("limit") Integer limit,
                                 @QueryParam("sort") List<String> sort,
                                 @QueryParam("account") Integer account,
                                 @QueryParam("device_type") Integer device_type,
                                 @QueryParam("unique_id") String uniqueId,
                                 @QueryParam("remote_custom_field") String remoteCustomField,
                                 @QueryParam("provider") Integer provider,
                                 @QueryParam("include") List<String> include,
                                 @QueryParam("quick_search") String quickSearch);
}
