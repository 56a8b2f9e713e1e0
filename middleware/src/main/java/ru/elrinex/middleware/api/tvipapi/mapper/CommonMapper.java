/*
 * Mapping contract from middleware model objects to API response DTOs for CAS configs, age groups,
 * commands and poll parameters. CommonMapperImpl implements it, using DateTimestampMapper for
 * timestamps and CommonCustomMapper for option maps.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.config.TvipApiMapperConfig;
import ru.elrinex.middleware.dto.message.CommandDto;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.type.PollParameters;
import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.tms.api.tvipapi.response.info.dto.CasConfigDto;

@Component
@Mapper(
        config = TvipApiMapperConfig.class,
        uses = {DateTimestampMapper.class, CommonCustomMapper.class})
public interface CommonMapper {
    // The DTO's type comes from the nested casType.name, and options go through
    // CommonCustomMapper's list-to-map conversion.
    @Mappings({
            @Mapping(target = "type", source = "casType.name"),
            @Mapping(target = "options", source = "options")
    })
    CasConfigDto mapCasConfig(CasConfig casConfig);

    // Each list variant maps its elements one by one with the matching single-item method and
    // keeps their order.
    List<CasConfigDto> mapCasConfigs(List<CasConfig> casConfigs);

    AgeGroupDto mapAgeGroup(AgeGroup ageGroup);

    List<AgeGroupDto> mapAgeGroups(List<AgeGroup> ageGroups);

    // Renames commandName to command; the other properties with matching names are copied
    // directly.
    @Mapping(target = "command", source = "commandName")
    CommandDto mapCommand(Command messageCommand);

    List<CommandDto> mapCommands(List<Command> commands);

    PollDto mapPollParameters(PollParameters parameters);
}
