/*
 * Spring bean that converts devices to and from DeviceDto. Outward, each related entity (device
 * type, account, provider) appears twice: once as an id through its IdConverter and once as a
 * nested DTO through its own mapper. Dates become strings through DateMapper. Inward, only the ids
 * are read, and each converter loads the stored entity. An unknown id therefore fails with
 * ProviderApiNotFoundException and a badly formed date with ProviderApiIncorrectSyntaxException,
 * while the nested *_dto fields are ignored.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.util.AccountIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.DateMapper;
import ru.elrinex.middleware.api.provider.mapper.util.DeviceTypeIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.ProviderIdConverter;
import ru.elrinex.middleware.api.providerapi.dto.DeviceDto;
import ru.elrinex.middleware.model.Device;

@Component
public class DeviceDtoMapperImpl implements DeviceDtoMapper {

    /**
     * The three nested-DTO mappers are used only by to; from and updateFromDto never read
     * device_type_dto, account_dto or provider_dto.
     */
    @Autowired
    private DeviceTypeDtoMapper deviceTypeDtoMapper;

    @Autowired
    private AccountDtoMapper accountDtoMapper;

    @Autowired
    private ProviderDtoMapper providerDtoMapper;

    /**
     * The id converters are used both ways: toId fills the DTO's id fields, and fromId loads the
     * referenced entity by id.
     */
    @Autowired
    private ProviderIdConverter providerIdConverter;

    @Autowired
    private AccountIdConverter accountIdConverter;

    @Autowired
    private DeviceTypeIdConverter deviceTypeIdConverter;

    /**
     * Formats and parses first_online and last_online in the DateFormats.DATE_FORMAT pattern.
     */
    @Autowired
    private DateMapper dateMapper;

    @Override
    public DeviceDto to(Device device) {
        if ( device == null ) {
            return null;
        }

        DeviceDto deviceDto = new DeviceDto();

        deviceDto.remote_custom_field = device.getRemoteCustomField();
        deviceDto.unique_id = device.getUniqueId();
        deviceDto.last_online = dateMapper.convertToString( device.getLastOnline() );
        deviceDto.last_fw_ver = device.getLastFwVer();
        deviceDto.first_online = dateMapper.convertToString( device.getFirstOnline() );
        deviceDto.use_nat = device.getUseNat();
        deviceDto.operation_system = device.getOperationSystem();
        deviceDto.udpxy_addr = device.getUdpxyAddr();
        // device_type and device_type_dto both come from the same DeviceType, so a device without
        // a type gets null in both.
        deviceDto.device_type = deviceTypeIdConverter.toId( device.getDeviceType() );
        deviceDto.device_type_dto = deviceTypeDtoMapper.to( device.getDeviceType() );
        deviceDto.account_dto = accountDtoMapper.to( device.getAccount() );
        deviceDto.provider_dto = providerDtoMapper.to( device.getProvider() );
        deviceDto.mac = device.getMacAddress();
        deviceDto.id = device.getId();
        deviceDto.ipaddr = device.getIpaddr();
        deviceDto.provider = providerIdConverter.toId( device.getProvider() );
        deviceDto.account = accountIdConverter.toId( device.getAccount() );

        // Runs last, after all DTO fields have been filled.
        afterMapping( device, deviceDto );

        return deviceDto;
    }

    @Override
    public Device from(DeviceDto deviceDto) {
        if ( deviceDto == null ) {
            return null;
        }

        Device device = new Device();

        // The account and provider lookups run before any other field is read, so a DTO naming an
        // unknown account throws before the new Device is returned. A null id just leaves that
        // reference null.
        device.setAccount( accountIdConverter.fromId( deviceDto.account ) );
        device.setProvider( providerIdConverter.fromId( deviceDto.provider ) );
        device.setRemoteCustomField( deviceDto.remote_custom_field );
        device.setUniqueId( deviceDto.unique_id );
        // A date string that does not match DateFormats.DATE_FORMAT aborts the mapping with
        // ProviderApiIncorrectSyntaxException.
        device.setLastOnline( dateMapper.convertToDate( deviceDto.last_online ) );
        device.setLastFwVer( deviceDto.last_fw_ver );
        device.setFirstOnline( dateMapper.convertToDate( deviceDto.first_online ) );
        device.setUseNat( deviceDto.use_nat );
        device.setOperationSystem( deviceDto.operation_system );
        device.setUdpxyAddr( deviceDto.udpxy_addr );
        device.setDeviceType( deviceTypeIdConverter.fromId( deviceDto.device_type ) );
        device.setMacAddress( deviceDto.mac );
        device.setId( deviceDto.id );
        device.setIpaddr( deviceDto.ipaddr );

        return device;
    }

    @Override
    public void updateFromDto(DeviceDto deviceDto, Device device) {
        if ( deviceDto == null ) {
            return;
        }

        // Setters run in the listed order on the given device; if a later lookup or date parse
        // throws, the fields set before it have already changed.
        device.setAccount( accountIdConverter.fromId( deviceDto.account ) );
        device.setProvider( providerIdConverter.fromId( deviceDto.provider ) );
        device.setRemoteCustomField( deviceDto.remote_custom_field );
        device.setUniqueId( deviceDto.unique_id );
        device.setLastOnline( dateMapper.convertToDate( deviceDto.last_online ) );
        device.setLastFwVer( deviceDto.last_fw_ver );
        device.setFirstOnline( dateMapper.convertToDate( deviceDto.first_online ) );
        device.setUseNat( deviceDto.use_nat );
        device.setOperationSystem( deviceDto.operation_system );
        device.setUdpxyAddr( deviceDto.udpxy_addr );
        device.setDeviceType( deviceTypeIdConverter.fromId( deviceDto.device_type ) );
        device.setMacAddress( deviceDto.mac );
        // id is copied as well, so a DTO without id sets the target's id to null.
        device.setId( deviceDto.id );
        device.setIpaddr( deviceDto.ipaddr );
    }
}
