/*
 * Command endpoints of the provider API: the inherited get, a paged list, and a send call that
 * carries a CommandListDto body. The send path has no leading slash, but JAX-RS resolves it under
 * the interface path all the same, e.g. POST /api/provider/commands/send/device?broadcast=false
 * with the ids in the body. An absent broadcast arrives as null.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.CommandDto;
import ru.elrinex.middleware.api.providerapi.dto.CommandListDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

/**
 * Commands are only listed, read and sent; save, update and delete are refused by the server.
 */
@Path("/api/provider/commands")
public interface CommandResource extends AbstractCrudResource<CommandDto, Integer> {

    /**
     * device narrows the list by a device id; the other filters are optional in the same way.
     */
    @GET
    ListResponse<CommandDto> list(@QueryParam("start") Long start,
                                  @QueryParam("limit") Integer limit,
                                  @QueryParam("sort") List<String> sort,
                                  @QueryParam("device") Integer device,
                                  @QueryParam("quick_search") String quickSearch,
                                  @QueryParam("include") List<String> include);

    /**
     * Sends the commands to the devices found by recipient type ("device" or "account") and ids,
     * or to all the provider's devices when broadcast is true.
     */
    @POST
    @Path("send/{recipient}")
    Boolean sendCommands(@PathParam("recipient") String recipientType,
                         @QueryParam("broadcast") Boolean broadcast,
                         CommandListDto commandsList);
}
