/*
 * Admin REST interface for VOD content groups: the inherited AbstractCrudResource operations keyed
 * by Integer id, mounted at the admin root plus /vod_content_group.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.VodContentGroup;

@Path(VodContentGroupResource.PATH)
public interface VodContentGroupResource extends AbstractCrudResource<VodContentGroup, Integer> {

    String PATH = AdminApiPaths.ROOT + "/vod_content_group";
}
