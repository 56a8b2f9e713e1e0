/*
 * Admin REST interface for right holders: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /right_holder.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.RightHolder;

@Path(RightHolderResource.PATH)
public interface RightHolderResource extends AbstractCrudResource<RightHolder, Integer> {

    String PATH = AdminApiPaths.ROOT + "/right_holder";
}
