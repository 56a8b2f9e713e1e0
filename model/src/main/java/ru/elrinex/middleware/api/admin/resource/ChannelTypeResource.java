/*
 * Admin REST interface for channel types at AdminApiPaths.ROOT + "/channel_type", all operations
 * from AbstractCrudResource.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.ChannelType;

@Path(ChannelTypeResource.PATH)
public interface ChannelTypeResource extends AbstractCrudResource<ChannelType, Integer> {

    String PATH = AdminApiPaths.ROOT + "/channel_type";
}
