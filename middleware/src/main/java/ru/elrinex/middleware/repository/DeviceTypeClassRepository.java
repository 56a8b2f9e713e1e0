/*
 * A Spring Data repository that finds a device type class by exact name.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.device.DeviceTypeClass;

public interface DeviceTypeClassRepository extends BaseRepository<DeviceTypeClass, Integer> {
    DeviceTypeClass findByName(String deviceClassName);
}
