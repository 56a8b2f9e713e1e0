/*
 * A Spring Data repository for device types: lookup by the deviceType field, lookup by model and
 * vendor without regard to case, and a count by deviceType.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.DeviceType;

public interface DeviceTypeRepository extends BaseRepository<DeviceType, Integer> {
    DeviceType findByDeviceType(String deviceType);

    DeviceType findByModelIgnoreCaseAndVendorIgnoreCase(String model, String vendor);

    Integer countByDeviceType(String deviceType);
}
