/*
 * Admin REST interface for VNC session history. It offers the inherited CRUD operations plus one
 * read-only query for the ports that are in use now.
 */
package ru.elrinex.middleware.api.admin.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.VncSessionHistory;

@Path(VncSessionHistoryResource.PATH)
public interface VncSessionHistoryResource extends AbstractCrudResource<VncSessionHistory, Integer> {

    String PATH = AdminApiPaths.ROOT + "/vnc_session_history";
    /**
     * Relative to PATH, so the full path is the admin root plus /vnc_session_history/active_ports.
     */
    String ACTIVE_PORTS = "/active_ports";

    /**
     * The ports of the reverse VNC sessions that are open now.
     */
    @GET
    @Path(ACTIVE_PORTS)
    List<Integer> activePorts();
}
