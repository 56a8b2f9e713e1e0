/*
 * Serves the admin REST API for device types through the generic CRUD controller, normalizing
 * names on creation and rejecting new names that already exist.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.DeviceTypeResource;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.repository.DeviceTypeRepository;

@RestController
@RequestMapping("/admin/rest/device_type")
@JsonViewCrudInfo(detailedClass = DeviceType.FullView.class)
public class DeviceTypeController extends AbstractCrudController<DeviceType, Integer, DeviceTypeRepository>
                                  implements DeviceTypeResource {

    @Autowired
    public DeviceTypeController(DeviceTypeRepository repository) {
        super(repository);
    }

    /**
     * Runs before the generic save. Only new entities with a non-empty type are checked; edits
     * pass through unchanged.
     */
    @Override
    protected void beforeSave(DeviceType entity) {
        String deviceType = entity.getDeviceType();
        String errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (device_type)=(" + deviceType + ") already exists.";
        if (entity.getId() == null && StringUtils.isNotEmpty(deviceType)) {
            // The name is trimmed and lower-cased before both the lookup and the store, so " STB "
            // is saved as "stb" and later matches "stb".
            String actualDeviceTypeName = deviceType.trim().toLowerCase();
            if (repository.countByDeviceType(actualDeviceTypeName) > 0) {
                // The message copies the wording of a database unique-key error for the
                // device_type column.
                throw new IllegalArgumentException(errorMessage);
            } else {
                entity.setDeviceType(actualDeviceTypeName);
            }
        }
    }
}
