/*
 * Admin REST interface for media stream types: the inherited AbstractCrudResource operations keyed
 * by Integer id, mounted at the admin root plus /media_stream_type.
 */
package ru.elrinex.middleware.api.admin.resource.media;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.media.MediaStreamType;

@Path(MediaStreamTypeResource.PATH)
public interface MediaStreamTypeResource extends AbstractCrudResource<MediaStreamType, Integer> {

    String PATH = AdminApiPaths.ROOT + "/media_stream_type";
}
