/*
 * Spring bean converting Device entities to integer ids and loading them back by id.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;

@Component
public class DeviceIdConverter extends EntityIdConverter<Device> {

    public DeviceIdConverter() {
        super(Device.class, Device::getId);
    }
}
