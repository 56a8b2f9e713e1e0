/*
 * Admin REST interface for DVR servers: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /dvr_server.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

@Path(DvrServerResource.PATH)
public interface DvrServerResource extends AbstractCrudResource<DvrServer, Integer> {

    String PATH = AdminApiPaths.ROOT + "/dvr_server";
}
