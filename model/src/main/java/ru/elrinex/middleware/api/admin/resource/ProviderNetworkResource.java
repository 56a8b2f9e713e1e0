/*
 * Admin REST interface for provider networks: inherits the AbstractCrudResource operations keyed
 * by Integer id, mounted at the admin root plus /provider_network.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.ProviderNetwork;

@Path(ProviderNetworkResource.PATH)
public interface ProviderNetworkResource extends AbstractCrudResource<ProviderNetwork, Integer> {

    String PATH = AdminApiPaths.ROOT + "/provider_network";
}
