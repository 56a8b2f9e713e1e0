/*
 * Admin REST interface for CAS types at AdminApiPaths.ROOT + "/cas_type", all operations from
 * AbstractCrudResource.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.CasType;

@Path(CasTypeResource.PATH)
public interface CasTypeResource extends AbstractCrudResource<CasType, Integer> {

    String PATH = AdminApiPaths.ROOT + "/cas_type";
}
