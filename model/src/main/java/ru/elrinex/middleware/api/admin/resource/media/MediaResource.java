/*
 * Admin REST interface for media items: the inherited AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /media.
 */
package ru.elrinex.middleware.api.admin.resource.media;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.media.Media;

@Path(MediaResource.PATH)
public interface MediaResource extends AbstractCrudResource<Media, Integer> {

    String PATH = AdminApiPaths.ROOT + "/media";
}
