/*
 * Turns a provider API NewCommandDto into a device Command. create converts post_time and ttl with
 * DateMapper first, then switches on the command name. Six names are passed to the static builders
 * in ru.elrinex.middleware.util.CommandFactory, each with its own argument order. The logs and
 * screenshot commands are built here and get their dates after the switch. Any other name fails
 * with ProviderApiIncorrectSyntaxException.
 */
package ru.elrinex.middleware.api.provider.mapper.config;

import java.util.Date;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.exception.ProviderApiIncorrectSyntaxException;
import ru.elrinex.middleware.api.provider.mapper.util.ChannelIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.DateMapper;
import ru.elrinex.middleware.api.providerapi.dto.NewCommandDto;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.GetLogsCommand;
import ru.elrinex.middleware.model.command.GetScreenshotCommand;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;
import ru.elrinex.middleware.util.MessageCommandType;

/**
 * Builds the command a provider asks to send, by its device API name ("user_message",
 * "start_application", ...). The message type defaults to notify.
 */
@Component
public class CommandFactory {

    private final DateMapper dateMapper;
    private final ChannelIdConverter channelIdConverter;

    public CommandFactory(DateMapper dateMapper, ChannelIdConverter channelIdConverter) {
        this.dateMapper = dateMapper;
        this.channelIdConverter = channelIdConverter;
    }

    public Command create(NewCommandDto dto) {
        Date postTime = dateMapper.convertToDate(dto.post_time);
        Date ttl = dateMapper.convertToDate(dto.ttl);
        Command command;
        // String.valueOf turns a null command into the text "null", so switching on it cannot
        // throw NullPointerException and an absent command is handled by the cases below.
        switch (String.valueOf(dto.command)) {
            case MessageCommand.COMMAND_NAME:
                // A null type means NOTIFY. A non-null type is looked up with
                // MessageCommandType.of, and a null result from that lookup is rejected just
                // below.
                MessageCommandType type = dto.type == null ? MessageCommandType.NOTIFY : MessageCommandType.of(dto.type);
                if (type == null) {
                    throw new ProviderApiIncorrectSyntaxException("Unknown message type: " + dto.type);
                }
                // This builder takes postTime before ttl. The four builders after it take ttl
                // first, so keep each call's argument order when editing.
                return ru.elrinex.middleware.util.CommandFactory.createMessageCommand(
                        type.getName(), dto.title, dto.text, dto.delay, postTime, ttl);
            case RefreshChannelListCommand.COMMAND_NAME:
                return ru.elrinex.middleware.util.CommandFactory.createRefreshChannelListCommand(ttl, postTime);
            case ReloadCommand.COMMAND_NAME:
                return ru.elrinex.middleware.util.CommandFactory.createReloadCommand(ttl, postTime);
            case RestartCommand.COMMAND_NAME:
                return ru.elrinex.middleware.util.CommandFactory.createRestartCommand(ttl, postTime);
            case StartApplicationCommand.COMMAND_NAME:
                return ru.elrinex.middleware.util.CommandFactory.createStartApplicationCommand(
                        ttl, postTime, dto.application, dto.params);
            case SwitchToChannelCommand.COMMAND_NAME:
                // The channel id is turned into a Channel before the builder runs; this builder
                // takes (channel, postTime, ttl).
                return ru.elrinex.middleware.util.CommandFactory.createSwitchToChannelCommand(
                        channelIdConverter.fromId(dto.channel), postTime, ttl);
            case GetLogsCommand.COMMAND_NAME:
                // These two cases have no builder and break instead of returning, so they are the
                // only ones that reach updateCommandDates below.
                command = new GetLogsCommand();
                break;
            case GetScreenshotCommand.COMMAND_NAME:
                command = new GetScreenshotCommand();
                break;
            default:
                throw new ProviderApiIncorrectSyntaxException("Unknown command: " + dto.command);
        }
        // Dates are passed as (postTime, ttl), the same order the static builders use internally.
        command.updateCommandDates(postTime, ttl);
        return command;
    }
}
