/*
 * Admin REST interface for CAS servers at AdminApiPaths.ROOT + "/cas_server", all operations from
 * AbstractCrudResource.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.CasServer;

@Path(CasServerResource.PATH)
public interface CasServerResource extends AbstractCrudResource<CasServer, Integer> {

    String PATH = AdminApiPaths.ROOT + "/cas_server";
}
