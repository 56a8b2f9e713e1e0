/*
 * Mapping contract that turns a Device entity into the DeviceInfoDto returned by the API, renaming
 * camelCase properties to the DTO's snake_case fields. The status is computed, not copied: the
 * device id goes through DeviceInfoCustomMapper's DEVICE_ONLINE_STATUS method. The device-type
 * fields are read from the nested deviceType, and the device class and client type are converted
 * by the two small methods below. DeviceInfoMapperImpl provides the implementation.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.config.TvipApiMapperConfig;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.device.ClientType;
import ru.elrinex.middleware.model.device.DeviceTypeClass;
import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ClientTypeDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceClassDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceInfoDto;

@Component
@Mapper(
        config = TvipApiMapperConfig.class,
        uses = {DateTimestampMapper.class, DeviceInfoCustomMapper.class}
)
public interface DeviceInfoMapper {

    @Mappings({
            // Selects the @Named method whose name equals this constant, so the device id is
            // turned into a live status rather than a stored field.
            @Mapping(target = "status", source = "device.id", qualifiedByName = DeviceInfoCustomMapper.DEVICE_ONLINE_STATUS),

            @Mapping(target = "unique_id", source = "uniqueId"),
            @Mapping(target = "label", source = "userLabel"),
            @Mapping(target = "operation_system", source = "operationSystem"),
            @Mapping(target = "last_online", source = "lastOnline"),
            @Mapping(target = "client_version", source = "clientVersion"),
            @Mapping(target = "firmware_version", source = "lastFwVer"),
            @Mapping(target = "client_type", source = "clientType"),
            @Mapping(target = "device_host_name", source = "hostName"),

            @Mapping(target = "device_display_name", source = "deviceType.name"),
            @Mapping(target = "device_type", source = "deviceType.deviceType"),
            @Mapping(target = "device_class", source = "deviceType.deviceTypeClass"),
            @Mapping(target = "device_vendor", source = "deviceType.vendor"),
            @Mapping(target = "device_model", source = "deviceType.model"),
    })
    DeviceInfoDto mapDevice(Device device);

    // Used for device_class and client_type; each of these copies only the name.
    DeviceClassDto mapDeviceClass(DeviceTypeClass deviceTypeClass);

    ClientTypeDto mapClientType(ClientType clientType);
}
