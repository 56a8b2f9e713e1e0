/*
 * Spring bean mapping every Command subtype to and from the single CommandDto shape. A
 * StartApplicationCommand is handed whole to StartApplicationCommandDtoMapper in both directions.
 * For the other subtypes, the common fields are copied and subtype fields are added through
 * instanceof checks: MessageCommand contributes its message fields and SwitchToChannelCommand its
 * channel. from first asks CommandFactory for an instance of the right subtype and then fills it
 * through updateFromDto, so both inward paths share one set of rules.
 */
package ru.elrinex.middleware.api.provider.mapper.command;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.ChannelDtoMapper;
import ru.elrinex.middleware.api.provider.mapper.DeviceDtoMapper;
import ru.elrinex.middleware.api.provider.mapper.config.CommandFactory;
import ru.elrinex.middleware.api.provider.mapper.util.ChannelIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.DateMapper;
import ru.elrinex.middleware.api.provider.mapper.util.DeviceIdConverter;
import ru.elrinex.middleware.api.providerapi.dto.CommandDto;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;

@Component
public class CommandDtoMapperImpl implements CommandDtoMapper {

    /**
     * Takes over StartApplicationCommand instances completely, so its mapping rules apply to them
     * instead of those in this class.
     */
    @Autowired
    private StartApplicationCommandDtoMapper startApplicationCommandDtoMapper;

    @Autowired
    private DeviceDtoMapper deviceDtoMapper;

    @Autowired
    private ChannelDtoMapper channelDtoMapper;

    @Autowired
    private DeviceIdConverter deviceIdConverter;

    @Autowired
    private ChannelIdConverter channelIdConverter;

    @Autowired
    private DateMapper dateMapper;

    /**
     * Chooses which Command subtype to instantiate from the DTO. from relies on it because
     * updateFromDto only fills the fields of the subtype it is given.
     */
    @Autowired
    private CommandFactory commandFactory;

    @Override
    public CommandDto to(Command command) {
        if ( command == null ) {
            return null;
        }
        // Checked first, so a StartApplicationCommand never reaches the generic copy or this
        // class's afterMapping; whatever the other mapper returns is the result.
        if ( command instanceof StartApplicationCommand ) {
            return startApplicationCommandDtoMapper.to( (StartApplicationCommand) command );
        }

        CommandDto commandDto = new CommandDto();

        // The device is sent both as a nested DTO and as an id; a command without a device gets
        // null for both.
        commandDto.device_dto = deviceDtoMapper.to( command.getDevice() );
        commandDto.post_time = dateMapper.convertToString( command.getPostTime() );
        commandDto.ttl = dateMapper.convertToString( command.getTtl() );
        commandDto.id = command.getId();
        commandDto.readed = dateMapper.convertToString( command.getReaded() );
        commandDto.created = dateMapper.convertToString( command.getCreated() );
        commandDto.device = deviceIdConverter.toId( command.getDevice() );
        commandDto.command = command.getCommandName();
        // Fields that do not belong to the subtype are not set. For example, a
        // SwitchToChannelCommand leaves type, title, text and delay as CommandDto has them.
        if ( command instanceof MessageCommand ) {
            MessageCommand messageCommand = (MessageCommand) command;
            commandDto.type = messageCommand.getType();
            commandDto.title = messageCommand.getTitle();
            commandDto.text = messageCommand.getText();
            commandDto.delay = messageCommand.getDelay();
        }
        if ( command instanceof SwitchToChannelCommand ) {
            SwitchToChannelCommand switchToChannelCommand = (SwitchToChannelCommand) command;
            commandDto.channel_dto = channelDtoMapper.to( switchToChannelCommand.getChannel() );
            commandDto.channel = channelIdConverter.toId( switchToChannelCommand.getChannel() );
        }

        // Reached only on the generic path, after the subtype fields are added.
        afterMapping( command, commandDto );

        return commandDto;
    }

    @Override
    public Command from(CommandDto commandDto) {
        if ( commandDto == null ) {
            return null;
        }

        // The factory picks the subtype. updateFromDto then routes a StartApplicationCommand to
        // its own mapper, so new and existing commands go through the same dispatch.
        Command command = commandFactory.create( commandDto );
        updateFromDto( commandDto, command );

        return command;
    }

    /**
     * created keeps its value when the DTO has none.
     */
    @Override
    public void updateFromDto(CommandDto commandDto, Command command) {
        if ( commandDto == null ) {
            return;
        }
        // A StartApplicationCommand target is filled only by StartApplicationCommandDtoMapper, and
        // the method returns without touching the generic fields.
        if ( command instanceof StartApplicationCommand ) {
            startApplicationCommandDtoMapper.updateFromDto( commandDto, (StartApplicationCommand) command );
            return;
        }

        // id, device, post_time, ttl and readed are overwritten even when null. An unknown device
        // id throws ProviderApiNotFoundException, and a malformed date throws
        // ProviderApiIncorrectSyntaxException.
        command.setId( commandDto.id );
        command.setDevice( deviceIdConverter.fromId( commandDto.device ) );
        command.setPostTime( dateMapper.convertToDate( commandDto.post_time ) );
        command.setTtl( dateMapper.convertToDate( commandDto.ttl ) );
        command.setReaded( dateMapper.convertToDate( commandDto.readed ) );
        if ( commandDto.created != null ) {
            command.setCreated( dateMapper.convertToDate( commandDto.created ) );
        }
        if ( command instanceof MessageCommand ) {
            MessageCommand messageCommand = (MessageCommand) command;
            messageCommand.setType( commandDto.type );
            messageCommand.setTitle( commandDto.title );
            messageCommand.setText( commandDto.text );
            messageCommand.setDelay( commandDto.delay );
        }
        // The channel is read only as an id and loaded from storage; channel_dto in the DTO is
        // never read.
        if ( command instanceof SwitchToChannelCommand ) {
            ( (SwitchToChannelCommand) command ).setChannel( channelIdConverter.fromId( commandDto.channel ) );
        }
    }
}
