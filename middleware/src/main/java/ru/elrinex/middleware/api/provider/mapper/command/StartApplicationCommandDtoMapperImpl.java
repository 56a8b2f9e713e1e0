package ru.elrinex.middleware.api.provider.mapper.command;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.DeviceDtoMapper;
import ru.elrinex.middleware.api.provider.mapper.util.DateMapper;
import ru.elrinex.middleware.api.provider.mapper.util.DeviceIdConverter;
import ru.elrinex.middleware.api.providerapi.dto.CommandDto;
import ru.elrinex.middleware.model.command.StartApplicationCommand;

@Component
public class StartApplicationCommandDtoMapperImpl implements StartApplicationCommandDtoMapper {

    @Autowired
    private DeviceDtoMapper deviceDtoMapper;

    @Autowired
    private DeviceIdConverter deviceIdConverter;

    @Autowired
    private DateMapper dateMapper;

    @Autowired
    private CommandTypeCustomMapper commandTypeCustomMapper;

    @Override
    public void updateFromDto(CommandDto dto, StartApplicationCommand entity) {
        if (dto == null) {
            return;
        }

        entity.setId(dto.id);
        entity.setDevice(deviceIdConverter.fromId(dto.device));
        entity.setTtl(dateMapper.convertToDate(dto.ttl));
        entity.setReaded(dateMapper.convertToDate(dto.readed));
        if (dto.created != null) {
            entity.setCreated(dateMapper.convertToDate(dto.created));
        }
        entity.setApplication(dto.application);
        entity.setParams(dto.params);
    }

    @Override
    public CommandDto to(StartApplicationCommand startApplicationCommand) {
        if ( startApplicationCommand == null ) {
            return null;
        }

        CommandDto commandDto = new CommandDto();

        commandDto.device_dto = deviceDtoMapper.to( startApplicationCommand.getDevice() );
        commandDto.post_time = dateMapper.convertToString( startApplicationCommand.getPostTime() );
        commandDto.ttl = dateMapper.convertToString( startApplicationCommand.getTtl() );
        commandDto.application = startApplicationCommand.getApplication();
        commandDto.params = startApplicationCommand.getParams();
        commandDto.id = startApplicationCommand.getId();
        commandDto.readed = dateMapper.convertToString( startApplicationCommand.getReaded() );
        commandDto.created = dateMapper.convertToString( startApplicationCommand.getCreated() );
        commandDto.device = deviceIdConverter.toId( startApplicationCommand.getDevice() );
        commandDto.command = "start_application";

        afterMapping( startApplicationCommand, commandDto );

        return commandDto;
    }

    @Override
    public StartApplicationCommand from(CommandDto commandDto) {
        if ( commandDto == null ) {
            return null;
        }

        StartApplicationCommand startApplicationCommand = new StartApplicationCommand();

        startApplicationCommand.setName( commandTypeCustomMapper.getCommandType( commandDto.command ) );
        startApplicationCommand.setPostTime( dateMapper.convertToDate( commandDto.post_time ) );
        startApplicationCommand.setId( commandDto.id );
        startApplicationCommand.setDevice( deviceIdConverter.fromId( commandDto.device ) );
        startApplicationCommand.setTtl( dateMapper.convertToDate( commandDto.ttl ) );
        startApplicationCommand.setReaded( dateMapper.convertToDate( commandDto.readed ) );
        startApplicationCommand.setCreated( dateMapper.convertToDate( commandDto.created ) );
        startApplicationCommand.setApplication( commandDto.application );
        startApplicationCommand.setParams( commandDto.params );

        return startApplicationCommand;
    }
}
