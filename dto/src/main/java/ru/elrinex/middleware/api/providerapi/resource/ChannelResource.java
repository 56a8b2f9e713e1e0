/*
 * Channel lookups of the provider API under /api/provider/channels: the inherited get by id and a
 * paged list.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.ChannelDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

/**
 * Read-only: save, update and delete are refused by the server.
 */
@Path("/api/provider/channels")
public interface ChannelResource extends AbstractCrudResource<ChannelDto, Integer> {

    /**
     * tarif is a String here, unlike the Integer ids used by other filters. device_ids and
     * account_ids repeat like sort, e.g. ?device_ids=3&device_ids=9, and an absent list param
     * arrives as an empty list.
     */
    @GET
    ListResponse<ChannelDto> list(@QueryParam("start") Long start,
                                  @QueryParam("limit") Integer limit,
                                  @QueryParam("sort") List<String> sort,
                                  @QueryParam("tarif") String tarif,
                                  @QueryParam("quick_search") String quickSearch,
                                  @QueryParam("include") List<String> include,
                                  @QueryParam("device_ids") List<Integer> deviceIds,
                                  @QueryParam("account_ids") List<Integer> accountIds);
}
