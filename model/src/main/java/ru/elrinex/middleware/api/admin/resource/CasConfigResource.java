/*
 * Admin REST interface for CAS configs at AdminApiPaths.ROOT + "/cas_config", all operations from
 * AbstractCrudResource.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.CasConfig;

@Path(CasConfigResource.PATH)
public interface CasConfigResource extends AbstractCrudResource<CasConfig, Integer> {

    String PATH = AdminApiPaths.ROOT + "/cas_config";
}
