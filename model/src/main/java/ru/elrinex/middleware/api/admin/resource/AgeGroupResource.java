/*
 * Admin REST interface for age groups at AdminApiPaths.ROOT + "/age_group", all operations from
 * AbstractCrudResource.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.AgeGroup;

@Path(AgeGroupResource.PATH)
public interface AgeGroupResource extends AbstractCrudResource<AgeGroup, Integer> {

    String PATH = AdminApiPaths.ROOT + "/age_group";
}
