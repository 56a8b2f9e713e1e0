/*
 * Admin REST interface for tag lists: the inherited AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /tag_list.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.TagList;

@Path(TagListResource.PATH)
public interface TagListResource extends AbstractCrudResource<TagList, Integer> {

    String PATH = AdminApiPaths.ROOT + "/tag_list";
}
