/*
 * Spring bean converting DeviceType entities to integer ids and loading them back by id.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.DeviceType;

@Component
public class DeviceTypeIdConverter extends EntityIdConverter<DeviceType> {

    public DeviceTypeIdConverter() {
        super(DeviceType.class, DeviceType::getId);
    }
}
