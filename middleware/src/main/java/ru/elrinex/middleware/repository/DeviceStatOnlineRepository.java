/*
 * Spring Data repository for daily device online statistics.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatOnline;

public interface DeviceStatOnlineRepository extends BaseRepository<DeviceStatOnline, Integer> {
    /**
     * Matches the date exactly and returns the first matching row, or null when none exists.
     */
    DeviceStatOnline findFirstByDeviceAndDateEquals(Device device, Date date);
}
