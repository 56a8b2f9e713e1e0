/*
 * Admin REST interface for TV protocols: the inherited AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /tv_protocol.
 */
package ru.elrinex.middleware.api.admin.resource.provisioning;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.provisioning.TvProtocol;

@Path(TvProtocolResource.PATH)
public interface TvProtocolResource extends AbstractCrudResource<TvProtocol, Integer> {

    String PATH = AdminApiPaths.ROOT + "/tv_protocol";
}
