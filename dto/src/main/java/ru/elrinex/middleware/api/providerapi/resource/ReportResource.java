/*
 * Report endpoints of the provider API. Unlike the CRUD resources, this interface extends nothing
 * and declares its own JSON media types. The list calls return ListResponse<?>, so their element
 * type is not part of this contract.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import ru.elrinex.middleware.api.providerapi.dto.ChannelsViewStatDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

/**
 * Statistics of the authenticated provider. The account report downloads under
 * /account/provider are served too but are not part of this JSON contract.
 */
@Path("/api/provider/report")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ReportResource {

    /**
     * Channel views between dateStart and dateEnd ("yyyy-MM-dd HH:mm").
     */
    @GET
    @Path("/channel")
    ListResponse<?> channelViewStatistics(@QueryParam("channelIds") Set<Long> channelIds,
                                          @QueryParam("dateStart") String dateStart,
                                          @QueryParam("dateEnd") String dateEnd);

    @GET
    @Path("/device/type")
    ListResponse<?> deviceTypeStatistics();

    /**
     * The extra segment keeps this path apart from /channel, e.g. GET /channel/10. A non-numeric
     * size fails conversion and JAX-RS answers 404. Returns a bare list, not a ListResponse.
     */
    @GET
    @Path("/channel/{size}")
    List<ChannelsViewStatDto> getTopPopularChannels(@PathParam("size") Integer topSize);

    @GET
    @Path("/account/provider/enable")
    Boolean enableAccountByRightHolder();

    /**
     * Returns no body; JAX-RS answers a void method with 204.
     */
    @POST
    @Path("/dwh/account/audit/refresh")
    void refreshReport();
}
