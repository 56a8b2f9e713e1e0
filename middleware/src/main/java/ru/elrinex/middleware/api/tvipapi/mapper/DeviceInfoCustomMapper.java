/*
 * Works out a device's connection status from its database id, for the status field that
 * DeviceInfoMapper fills. It loads the device through DeviceRepository and then asks
 * RemoteDeviceStateResolver about the device's unique id. The websocket check comes before the
 * by-date online check, and any other case, including an id with no stored device, is reported as
 * OFFLINE.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mapstruct.Named;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.device.RemoteDeviceStateResolver;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceConnectStatusDto;

@Component
public class DeviceInfoCustomMapper {

    private static final Logger logger = LogManager.getLogger(DeviceInfoCustomMapper.class);

    /**
     * Qualifier name that lets DeviceInfoMapper's status mapping select getDeviceOnlineStatus;
     * both sides refer to this one constant.
     */
    public static final String DEVICE_ONLINE_STATUS = "DEVICE_ONLINE_STATUS";

    private final DeviceRepository deviceRepository;
    private final RemoteDeviceStateResolver remoteDeviceStateResolver;

    @Autowired
    public DeviceInfoCustomMapper(DeviceRepository deviceRepository, RemoteDeviceStateResolver remoteDeviceStateResolver) {
        this.deviceRepository = deviceRepository;
        this.remoteDeviceStateResolver = remoteDeviceStateResolver;
    }

    @Named(DEVICE_ONLINE_STATUS)
    public DeviceConnectStatusDto getDeviceOnlineStatus(Integer id) {
        // Each call does its own repository lookup, so mapping N devices costs N lookups.
        Optional<Device> maybeDevice = deviceRepository.findById(id);
        if (maybeDevice.isEmpty()) {
            return DeviceConnectStatusDto.OFFLINE;
        }

        String uniqueId = maybeDevice.get().getUniqueId();
        DeviceConnectStatusDto status;

        // The order matters: a device allowed a websocket is reported as WEBSOCKET even if the
        // by-date check would also say online.
        if (remoteDeviceStateResolver.isWebSocketAllowed(uniqueId)) {
            status = DeviceConnectStatusDto.WEBSOCKET;
        } else if (remoteDeviceStateResolver.isDeviceOnlineByDate(uniqueId)) {
            status = DeviceConnectStatusDto.POLLING;
        } else {
            status = DeviceConnectStatusDto.OFFLINE;
        }

        return status;
    }
}
