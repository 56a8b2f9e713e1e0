/*
 * Admin REST interface for provisioning color schemes: the inherited AbstractCrudResource
 * operations keyed by Integer id, mounted at the admin root plus /provisioning_color_scheme.
 */
package ru.elrinex.middleware.api.admin.resource.provisioning;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;

@Path(ProvisioningColorSchemeResource.PATH)
public interface ProvisioningColorSchemeResource extends AbstractCrudResource<ProvisioningColorScheme, Integer> {

    String PATH = AdminApiPaths.ROOT + "/provisioning_color_scheme";
}
