/*
 * Admin REST interface for device types: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /device_type.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.DeviceType;

@Path(DeviceTypeResource.PATH)
public interface DeviceTypeResource extends AbstractCrudResource<DeviceType, Integer> {

    String PATH = AdminApiPaths.ROOT + "/device_type";
}
