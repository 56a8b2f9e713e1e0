/*
 * Declares how a Device entity maps to the provider API's DeviceDto, renaming camelCase properties
 * to snake_case. The nested device type, account and provider are delegated to their own mappers.
 * The reverse directions inherit the inverted pairs, then set the entity's account and provider
 * from the DTO's same-named plain fields.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.DeviceDto;
import ru.elrinex.middleware.model.Device;

@Mapper(
        config = ProviderApiMapperConfig.class,
        uses = {
                DeviceTypeDtoMapper.class,
                AccountDtoMapper.class,
                ProviderDtoMapper.class
        }
)
public interface DeviceDtoMapper extends AbstractMapper<Device, DeviceDto> {

    @Override
    @Mappings({
            // deviceType feeds both device_type and device_type_dto, so one DTO carries it in two
            // shapes. Account and provider go out nested as account_dto and provider_dto, and
            // macAddress is sent as mac.
            @Mapping(source = "remoteCustomField", target = "remote_custom_field"),
            @Mapping(source = "uniqueId", target = "unique_id"),
            @Mapping(source = "lastOnline", target = "last_online"),
            @Mapping(source = "lastFwVer", target = "last_fw_ver"),
            @Mapping(source = "firstOnline", target = "first_online"),
            @Mapping(source = "useNat", target = "use_nat"),
            @Mapping(source = "operationSystem", target = "operation_system"),
            @Mapping(source = "udpxyAddr", target = "udpxy_addr"),
            @Mapping(source = "deviceType", target = "device_type"),
            @Mapping(source = "deviceType", target = "device_type_dto"),
            @Mapping(source = "account", target = "account_dto"),
            @Mapping(source = "provider", target = "provider_dto"),
            @Mapping(source = "macAddress", target = "mac")
    })
    DeviceDto to(Device device);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            // The inverted pairs alone would rebuild account and provider from account_dto and
            // provider_dto. These pairs take the DTO's plain account and provider fields instead.
            @Mapping(source = "account", target = "account"),
            @Mapping(source = "provider", target = "provider")
    })
    Device from(DeviceDto deviceDto);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(source = "account", target = "account"),
            @Mapping(source = "provider", target = "provider")
    })
    void updateFromDto(DeviceDto deviceDto, @MappingTarget Device device);
}
