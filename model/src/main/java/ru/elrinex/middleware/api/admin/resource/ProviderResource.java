/*
 * Admin REST interface for providers: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /provider.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.Provider;

@Path(ProviderResource.PATH)
public interface ProviderResource extends AbstractCrudResource<Provider, Integer> {

    String PATH = AdminApiPaths.ROOT + "/provider";
}
