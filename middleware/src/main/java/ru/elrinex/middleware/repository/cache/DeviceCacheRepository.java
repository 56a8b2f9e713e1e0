/*
 * Turns a recipient type and a list of ids into the matching devices, choosing one
 * DeviceRepository lookup per type. Empty input is answered before the type is examined.
 */
package ru.elrinex.middleware.repository.cache;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;

/**
 * Репозиторий для выбора устройств получателей по типу получателя.
 */
@Component
public class DeviceCacheRepository {

    /**
     * The only dependency; every lookup is delegated to it.
     */
    private final DeviceRepository deviceRepository;

    @Autowired
    public DeviceCacheRepository(DeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
    }

    /**
     * Devices of the recipients: the ids are of accounts, devices, device types or providers, as
     * recipientType ("account", "device", "device_type", "provider") says. No ids give no devices;
     * any other type throws IllegalArgumentException.
     */
    public List<Device> getDevices(String recipientType, List<Integer> ids) {
        // Checked before the type, so a null or unknown type with no ids returns an empty list
        // instead of throwing. The list is new each time, so callers may add to it.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        // String.valueOf turns a null type into "null", which falls to default and throws
        // IllegalArgumentException instead of a NullPointerException from the switch.
        switch (String.valueOf(recipientType)) {
            case "account":
                return deviceRepository.findAllByAccount_IdIn(ids);
            case "device":
                return deviceRepository.findAllByIdIn(ids);
            case "device_type":
                return deviceRepository.findAllByDeviceType_IdIn(ids);
            case "provider":
                return deviceRepository.findAllByProvider_IdIn(ids);
            default:
                throw new IllegalArgumentException(String.format("Unsupported recipient type: %s", recipientType));
        }
    }
}
