/*
 * Spring Data repository for per-channel viewing statistics of devices.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;
import java.util.List;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatChannel;

/**
 * Rows are matched on device, channel and session start together, so several sessions on one
 * channel stay apart.
 */
public interface DeviceStatChannelRepository extends BaseRepository<DeviceStatChannel, Integer> {
    /**
     * A null session start matches rows without one.
     */
    List<DeviceStatChannel> findAllByDeviceAndChannelAndSessionStart(Device device, Channel channel, Date sessionStart);
}
