package ru.elrinex.middleware.api.provider.mapper.command;

import ru.elrinex.middleware.api.provider.mapper.AbstractMapper;
import ru.elrinex.middleware.api.providerapi.dto.CommandDto;
import ru.elrinex.middleware.model.command.Command;

/**
 * Maps commands of every type; start_application goes through StartApplicationCommandDtoMapper.
 */
public interface CommandDtoMapper extends AbstractMapper<Command, CommandDto> {
}
