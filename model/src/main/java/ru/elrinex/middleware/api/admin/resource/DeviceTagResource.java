/*
 * Admin REST interface for device tags: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at the admin root plus /device_tag.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.DeviceTag;

@Path(DeviceTagResource.PATH)
public interface DeviceTagResource extends AbstractCrudResource<DeviceTag, Integer> {

    String PATH = AdminApiPaths.ROOT + "/device_tag";
}
