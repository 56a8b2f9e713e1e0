/*
 * Admin REST interface for VOD content item types: the inherited AbstractCrudResource operations
 * keyed by Integer id, mounted at the admin root plus /vod_content_item_type.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.VodContentItemType;

@Path(VodContentItemTypeResource.PATH)
public interface VodContentItemTypeResource extends AbstractCrudResource<VodContentItemType, Integer> {

    String PATH = AdminApiPaths.ROOT + "/vod_content_item_type";
}
