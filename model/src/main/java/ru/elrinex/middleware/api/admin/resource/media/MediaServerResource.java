/*
 * Admin REST interface for media servers: the inherited AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /media_server.
 */
package ru.elrinex.middleware.api.admin.resource.media;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.media.MediaServer;

@Path(MediaServerResource.PATH)
public interface MediaServerResource extends AbstractCrudResource<MediaServer, Integer> {

    String PATH = AdminApiPaths.ROOT + "/media_server";
}
