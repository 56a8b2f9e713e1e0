/*
 * Admin REST interface for person roles: the inherited AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /person_role.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.PersonRole;

@Path(PersonRoleResource.PATH)
public interface PersonRoleResource extends AbstractCrudResource<PersonRole, Integer> {

    String PATH = AdminApiPaths.ROOT + "/person_role";
}
