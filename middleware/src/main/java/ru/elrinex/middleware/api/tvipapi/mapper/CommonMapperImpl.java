/*
 * Converts middleware model objects into API DTOs by copying fields one by one, implementing
 * CommonMapper. Each single-object method returns null for null input and otherwise builds a new
 * DTO. Each list method returns null for a null list and otherwise maps the elements in order, so
 * a null element becomes a null entry. Timestamp conversion goes to the injected
 * DateTimestampMapper and option flattening to CommonCustomMapper, and Spring wires both through
 * field injection.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.dto.message.CommandDto;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.CasType;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.type.PollParameters;
import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.tms.api.tvipapi.response.info.dto.CasConfigDto;

@Component
public class CommonMapperImpl implements CommonMapper {

    /**
     * Used only by mapCommand, to turn a command's ttl into the DTO's timestamp form.
     */
    @Autowired
    private DateTimestampMapper dateTimestampMapper;

    @Autowired
    private CommonCustomMapper commonCustomMapper;

    @Override
    public CasConfigDto mapCasConfig(CasConfig casConfig) {
        if ( casConfig == null ) {
            return null;
        }

        CasConfigDto casConfigDto = new CasConfigDto();

        // Options are flattened into a name-to-value map by CommonCustomMapper; a repeated name
        // keeps its last value.
        casConfigDto.options = commonCustomMapper.mapCasConfigListToHash( casConfig.getOptions() );
        // The lookup walks from casConfig to casType to name; if any link is null, type is left at
        // its default.
        String name = casConfigCasTypeName( casConfig );
        if ( name != null ) {
            casConfigDto.type = name;
        }
        // id is copied with no null check, after the other fields.
        casConfigDto.id = casConfig.getId();

        return casConfigDto;
    }

    @Override
    public List<CasConfigDto> mapCasConfigs(List<CasConfig> casConfig) {
        if ( casConfig == null ) {
            return null;
        }

        // The list is presized to the input size; for example, a three-element input gives three
        // DTOs in the same order.
        List<CasConfigDto> list = new ArrayList<CasConfigDto>( casConfig.size() );
        for ( CasConfig casConfig1 : casConfig ) {
            list.add( mapCasConfig( casConfig1 ) );
        }

        return list;
    }

    @Override
    public AgeGroupDto mapAgeGroup(AgeGroup ageGroup) {
        if ( ageGroup == null ) {
            return null;
        }

        AgeGroupDto ageGroupDto = new AgeGroupDto();

        // Only id, age and caption are carried over.
        ageGroupDto.id = ageGroup.getId();
        ageGroupDto.age = ageGroup.getAge();
        ageGroupDto.caption = ageGroup.getCaption();

        return ageGroupDto;
    }

    @Override
    public List<AgeGroupDto> mapAgeGroups(List<AgeGroup> ageGroup) {
        if ( ageGroup == null ) {
            return null;
        }

        List<AgeGroupDto> list = new ArrayList<AgeGroupDto>( ageGroup.size() );
        for ( AgeGroup ageGroup1 : ageGroup ) {
            list.add( mapAgeGroup( ageGroup1 ) );
        }

        return list;
    }

    @Override
    public CommandDto mapCommand(Command messageCommand) {
        if ( messageCommand == null ) {
            return null;
        }

        CommandDto commandDto = new CommandDto();

        commandDto.setCommand( messageCommand.getCommandName() );
        commandDto.setId( messageCommand.getId() );
        // ttl is converted by DateTimestampMapper, not copied as it is.
        commandDto.setTtl( dateTimestampMapper.asTimestamp( messageCommand.getTtl() ) );
        // The args map is copied into a new HashMap, so later changes to the command's map do not
        // show in the DTO; a null map stays null.
        Map<String, String> map = messageCommand.getArgs();
        if ( map != null ) {
            commandDto.setArgs( new HashMap<String, String>( map ) );
        }
        else {
            commandDto.setArgs( null );
        }

        return commandDto;
    }

    @Override
    public List<CommandDto> mapCommands(List<Command> messageCommand) {
        if ( messageCommand == null ) {
            return null;
        }

        List<CommandDto> list = new ArrayList<CommandDto>( messageCommand.size() );
        for ( Command command : messageCommand ) {
            list.add( mapCommand( command ) );
        }

        return list;
    }

    @Override
    public PollDto mapPollParameters(PollParameters parameters) {
        if ( parameters == null ) {
            return null;
        }

        PollDto pollDto = new PollDto();

        // The poll settings are read straight from public fields, not through getters.
        pollDto.interval = parameters.interval;
        pollDto.timeslot = parameters.timeslot;

        return pollDto;
    }

    /**
     * Returns the casType's name, or null when the config or its casType is null; mapCasConfig
     * then skips the type assignment.
     */
    private String casConfigCasTypeName(CasConfig casConfig) {
        if ( casConfig == null ) {
            return null;
        }
        CasType casType = casConfig.getCasType();
        if ( casType == null ) {
            return null;
        }
        String name = casType.getName();
        if ( name == null ) {
            return null;
        }
        return name;
    }
}
