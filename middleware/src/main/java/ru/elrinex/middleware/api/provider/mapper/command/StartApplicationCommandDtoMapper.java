/*
 * Declares the MapStruct mapping between StartApplicationCommand and CommandDto that
 * CommandDtoMapperImpl delegates to. Outward, it renames device and postTime and fixes command to
 * the class's COMMAND_NAME. Inward, it inverts those renames and puts the DTO's command into the
 * entity's name.
 */
package ru.elrinex.middleware.api.provider.mapper.command;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

import ru.elrinex.middleware.api.provider.mapper.AbstractMapper;
import ru.elrinex.middleware.api.provider.mapper.DeviceDtoMapper;
import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.CommandDto;
import ru.elrinex.middleware.model.command.StartApplicationCommand;

@Mapper(
        config = ProviderApiMapperConfig.class,
        uses = {
                DeviceDtoMapper.class,
                CommandTypeCustomMapper.class
        }
)
public interface StartApplicationCommandDtoMapper extends AbstractMapper<StartApplicationCommand, CommandDto> {

    @Override
    @Mappings({
            // The device becomes a nested DTO through DeviceDtoMapper from the uses list, rather
            // than an id.
            @Mapping(source = "device", target = "device_dto"),
            @Mapping(source = "postTime", target = "post_time"),
            @Mapping(target = "command", constant = StartApplicationCommand.COMMAND_NAME)
    })
    CommandDto to(StartApplicationCommand startApplicationCommand);

    @Override
    @InheritInverseConfiguration
    @Mapping(source = "command", target = "name")
    StartApplicationCommand from(CommandDto commandDto);

    // Declared without the inverse configuration, so only same-named fields are copied, and
    // postTime stays as it is on the entity.
    @Override
    @Mapping(target = "postTime", ignore = true)
    void updateFromDto(CommandDto dto, @MappingTarget StartApplicationCommand entity);
}
