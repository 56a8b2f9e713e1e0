/*
 * Admin REST interface for provider domains: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /provider_domain.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.ProviderDomain;

@Path(ProviderDomainResource.PATH)
public interface ProviderDomainResource extends AbstractCrudResource<ProviderDomain, Integer> {

    String PATH = AdminApiPaths.ROOT + "/provider_domain";
}
