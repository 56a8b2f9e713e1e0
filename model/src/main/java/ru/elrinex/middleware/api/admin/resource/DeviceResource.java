/*
 * Admin REST interface for devices: CRUD with Integer ids, plus a list of unattached unique ids
 * and a state update for chosen devices.
 */
package ru.elrinex.middleware.api.admin.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.Device;

@Path(DeviceResource.PATH)
public interface DeviceResource extends AbstractCrudResource<Device, Integer> {

    String PATH = AdminApiPaths.ROOT + "/device";
    String UNIQUE_ID_LIST = "/unique_id/list";
    String STATE = "/state";

    /**
     * Unique ids of the devices that are not attached to an account.
     */
    @GET
    @Path(UNIQUE_ID_LIST)
    List<String> getUnattachedUniqueIds();

    /**
     * The ids of the devices arrive as a list in the request body, and the answer is a primitive
     * boolean, so it is never null.
     */
    @POST
    @Path(STATE)
    boolean updateState(List<Integer> ids);
}
