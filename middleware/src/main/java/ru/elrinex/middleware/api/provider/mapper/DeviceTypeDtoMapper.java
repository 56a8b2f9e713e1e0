/*
 * Declares conversions between DeviceType and DeviceTypeDto, which DeviceDtoMapper uses for nested
 * device types.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.DeviceTypeDto;
import ru.elrinex.middleware.model.DeviceType;

@Component
@Mapper(
        config = ProviderApiMapperConfig.class
)
public interface DeviceTypeDtoMapper extends AbstractMapper<DeviceType, DeviceTypeDto> {

    /**
     * The only renamed property is deviceType, sent as device_type. The inverse methods turn it
     * back, and all other properties match by name.
     */
    @Override
    @Mapping(target = "device_type", source = "deviceType")
    DeviceTypeDto to(DeviceType deviceType);

    @Override
    @InheritInverseConfiguration
    DeviceType from(DeviceTypeDto deviceTypeDto);

    @Override
    @InheritInverseConfiguration
    void updateFromDto(DeviceTypeDto deviceTypeDto, @MappingTarget DeviceType deviceType);
}
