/*
 * Admin REST interface for DeviceStatChannel rows at AdminApiPaths.ROOT + "/device_stat_channel",
 * all operations from AbstractCrudResource.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.DeviceStatChannel;

@Path(DeviceStatChannelResource.PATH)
public interface DeviceStatChannelResource extends AbstractCrudResource<DeviceStatChannel, Integer> {

    String PATH = AdminApiPaths.ROOT + "/device_stat_channel";
}
