/*
 * Spring Data repository for the history of device–account bindings.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceAccountBindingHistory;

/**
 * An open binding is one with a null stop; the single-result method expects at most one per
 * device.
 */
public interface DeviceAccountBindingHistoryRepository extends BaseRepository<DeviceAccountBindingHistory, Integer> {
    /**
     * The device's open binding.
     */
    DeviceAccountBindingHistory findByDeviceAndStopIsNull(Device device);
}
