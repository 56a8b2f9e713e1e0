/*
 * Admin REST interface for device commands: CRUD with Integer ids, plus a POST that sends a list
 * of commands to the devices of chosen recipients.
 */
package ru.elrinex.middleware.api.admin.resource;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.command.Command;

@Path(CommandResource.PATH)
public interface CommandResource extends AbstractCrudResource<Command, Integer> {

    String PATH = AdminApiPaths.ROOT + "/command";
    /**
     * For example POST PATH + "/send/account?ids=3&ids=4" with a list of commands as the body
     * addresses every device of accounts 3 and 4.
     */
    String SEND = "/send/{recipient_type}";

    /**
     * Sends the commands to every device of the recipients (recipient_type account, device,
     * device_type or provider, with their ids).
     */
    @POST
    @Path(SEND)
    Boolean send(@PathParam("recipient_type") String recipientType, @QueryParam("ids") List<Integer> ids,
                 List<Command> commands);
}
