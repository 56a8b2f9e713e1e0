/*
 * Spring bean that maps a DeviceType to and from DeviceTypeDto by its two fields, the type value
 * and the id. to returns null for null input and calls afterMapping on the finished DTO. from
 * creates a new DeviceType, and updateFromDto overwrites both fields of an existing one, doing
 * nothing for a null DTO.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.providerapi.dto.DeviceTypeDto;
import ru.elrinex.middleware.model.DeviceType;

@Component
public class DeviceTypeDtoMapperImpl implements DeviceTypeDtoMapper {

    @Override
    public DeviceTypeDto to(DeviceType deviceType) {
        if ( deviceType == null ) {
            return null;
        }

        DeviceTypeDto deviceTypeDto = new DeviceTypeDto();

        deviceTypeDto.device_type = deviceType.getDeviceType();
        deviceTypeDto.id = deviceType.getId();

        afterMapping( deviceType, deviceTypeDto );

        return deviceTypeDto;
    }

    @Override
    public DeviceType from(DeviceTypeDto deviceTypeDto) {
        if ( deviceTypeDto == null ) {
            return null;
        }

        DeviceType deviceType = new DeviceType();

        deviceType.setDeviceType( deviceTypeDto.device_type );
        deviceType.setId( deviceTypeDto.id );

        return deviceType;
    }

    @Override
    public void updateFromDto(DeviceTypeDto deviceTypeDto, DeviceType deviceType) {
        if ( deviceTypeDto == null ) {
            return;
        }

        // Both fields are copied even when null, so a DTO without id clears the target's id.
        deviceType.setDeviceType( deviceTypeDto.device_type );
        deviceType.setId( deviceTypeDto.id );
    }
}
