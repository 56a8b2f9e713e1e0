/*
 * Builds a DeviceInfoDto from a Device by copying the direct fields, reading the deviceType fields
 * through null-safe helpers, and converting the nested class and client type into DTOs that hold
 * only a name. The status is not stored on the device: mapDevice asks the injected
 * DeviceInfoCustomMapper, which looks the device up again by id and checks its remote state. A
 * null device gives null. A missing deviceType leaves model, display name, type, class and vendor
 * unset, while all the other fields are still filled.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.device.ClientType;
import ru.elrinex.middleware.model.device.DeviceTypeClass;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ClientTypeDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceClassDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceInfoDto;

@Component
public class DeviceInfoMapperImpl implements DeviceInfoMapper {

    /**
     * Injected by Spring through the field; every non-null device passes through it, because the
     * status is always resolved.
     */
    @Autowired
    private DeviceInfoCustomMapper deviceInfoCustomMapper;

    @Override
    public DeviceInfoDto mapDevice(Device device) {
        if ( device == null ) {
            return null;
        }

        DeviceInfoDto deviceInfoDto = new DeviceInfoDto();

        deviceInfoDto.unique_id = device.getUniqueId();
        // Each deviceType-derived value is guarded: the helper returns null when deviceType or the
        // value itself is null, and the target field then keeps its default.
        String model = deviceDeviceTypeModel( device );
        if ( model != null ) {
            deviceInfoDto.device_model = model;
        }
        deviceInfoDto.operation_system = device.getOperationSystem();
        String name = deviceDeviceTypeName( device );
        if ( name != null ) {
            deviceInfoDto.device_display_name = name;
        }
        String deviceType = deviceDeviceTypeDeviceType( device );
        if ( deviceType != null ) {
            deviceInfoDto.device_type = deviceType;
        }
        deviceInfoDto.label = device.getUserLabel();
        deviceInfoDto.firmware_version = device.getLastFwVer();
        // client_type is assigned even when it is null, because mapClientType returns null for a
        // missing client type.
        deviceInfoDto.client_type = mapClientType( device.getClientType() );
        deviceInfoDto.last_online = device.getLastOnline();
        deviceInfoDto.device_host_name = device.getHostName();
        // The nested class is converted only when it is present; the resulting DTO carries just
        // the class name.
        DeviceTypeClass deviceTypeClass = deviceDeviceTypeDeviceTypeClass( device );
        if ( deviceTypeClass != null ) {
            deviceInfoDto.device_class = mapDeviceClass( deviceTypeClass );
        }
        String vendor = deviceDeviceTypeVendor( device );
        if ( vendor != null ) {
            deviceInfoDto.device_vendor = vendor;
        }
        deviceInfoDto.client_version = device.getClientVersion();

        // The status is resolved after the copied fields, through a repository lookup and remote
        // state checks; for example, an id with no stored device gives OFFLINE.
        deviceInfoDto.status = deviceInfoCustomMapper.getDeviceOnlineStatus(device.getId());
        deviceInfoDto.id = device.getId();

        return deviceInfoDto;
    }

    @Override
    public DeviceClassDto mapDeviceClass(DeviceTypeClass deviceTypeClass) {
        if ( deviceTypeClass == null ) {
            return null;
        }

        DeviceClassDto deviceClassDto = new DeviceClassDto();

        deviceClassDto.name = deviceTypeClass.getName();

        return deviceClassDto;
    }

    @Override
    public ClientTypeDto mapClientType(ClientType clientType) {
        if ( clientType == null ) {
            return null;
        }

        ClientTypeDto clientTypeDto = new ClientTypeDto();

        clientTypeDto.name = clientType.getName();

        return clientTypeDto;
    }

    /**
     * The helpers below follow one pattern: they walk from device to deviceType to the field and
     * return null at the first null link, so mapDevice can skip the assignment.
     */
    private String deviceDeviceTypeModel(Device device) {
        if ( device == null ) {
            return null;
        }
        DeviceType deviceType = device.getDeviceType();
        if ( deviceType == null ) {
            return null;
        }
        String model = deviceType.getModel();
        if ( model == null ) {
            return null;
        }
        return model;
    }

    private String deviceDeviceTypeName(Device device) {
        if ( device == null ) {
            return null;
        }
        DeviceType deviceType = device.getDeviceType();
        if ( deviceType == null ) {
            return null;
        }
        String name = deviceType.getName();
        if ( name == null ) {
            return null;
        }
        return name;
    }

    private String deviceDeviceTypeDeviceType(Device device) {
        if ( device == null ) {
            return null;
        }
        DeviceType deviceType = device.getDeviceType();
        if ( deviceType == null ) {
            return null;
        }
        String deviceType1 = deviceType.getDeviceType();
        if ( deviceType1 == null ) {
            return null;
        }
        return deviceType1;
    }

    /**
     * Returns the nested class object itself, not its name; mapDevice then converts it with
     * mapDeviceClass.
     */
    private DeviceTypeClass deviceDeviceTypeDeviceTypeClass(Device device) {
        if ( device == null ) {
            return null;
        }
        DeviceType deviceType = device.getDeviceType();
        if ( deviceType == null ) {
            return null;
        }
        DeviceTypeClass deviceTypeClass = deviceType.getDeviceTypeClass();
        if ( deviceTypeClass == null ) {
            return null;
        }
        return deviceTypeClass;
    }

    private String deviceDeviceTypeVendor(Device device) {
        if ( device == null ) {
            return null;
        }
        DeviceType deviceType = device.getDeviceType();
        if ( deviceType == null ) {
            return null;
        }
        String vendor = deviceType.getVendor();
        if ( vendor == null ) {
            return null;
        }
        return vendor;
    }
}
