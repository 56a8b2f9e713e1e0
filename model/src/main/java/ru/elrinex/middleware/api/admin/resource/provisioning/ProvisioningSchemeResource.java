/*
 * Admin REST interface for provisioning schemes: the inherited AbstractCrudResource operations
 * keyed by Integer id, mounted at the admin root plus /provisioning_scheme.
 */
package ru.elrinex.middleware.api.admin.resource.provisioning;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

@Path(ProvisioningSchemeResource.PATH)
public interface ProvisioningSchemeResource extends AbstractCrudResource<ProvisioningScheme, Integer> {

    String PATH = AdminApiPaths.ROOT + "/provisioning_scheme";
}
