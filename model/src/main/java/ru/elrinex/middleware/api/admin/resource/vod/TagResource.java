/*
 * Admin REST interface for VOD tags: the inherited AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /tag.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.Tag;

@Path(TagResource.PATH)
public interface TagResource extends AbstractCrudResource<Tag, Integer> {

    String PATH = AdminApiPaths.ROOT + "/tag";
}
