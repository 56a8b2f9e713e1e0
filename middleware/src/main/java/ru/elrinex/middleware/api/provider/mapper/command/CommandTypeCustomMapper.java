/*
 * Spring bean that turns a command's API name into the type code stored for that command class. A
 * fixed table links each class's COMMAND_NAME to the class, and the code is read from that class's
 * JPA @DiscriminatorValue annotation. The table and the annotations together therefore define the
 * mapping, and a command class missing from the table yields null.
 */
package ru.elrinex.middleware.api.provider.mapper.command;

import java.util.Map;

import javax.persistence.DiscriminatorValue;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.GetLogsCommand;
import ru.elrinex.middleware.model.command.GetScreenshotCommand;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;

@Component
public class CommandTypeCustomMapper {

    /**
     * Map.of rejects duplicate keys, so two classes sharing a COMMAND_NAME make class
     * initialisation fail with IllegalArgumentException.
     */
    private static final Map<String, Class<? extends Command>> COMMAND_CLASSES = Map.of(
            MessageCommand.COMMAND_NAME, MessageCommand.class,
            RefreshChannelListCommand.COMMAND_NAME, RefreshChannelListCommand.class,
            ReloadCommand.COMMAND_NAME, ReloadCommand.class,
            RestartCommand.COMMAND_NAME, RestartCommand.class,
            StartApplicationCommand.COMMAND_NAME, StartApplicationCommand.class,
            SwitchToChannelCommand.COMMAND_NAME, SwitchToChannelCommand.class,
            StartVncReverseCommand.COMMAND_NAME, StartVncReverseCommand.class,
            GetLogsCommand.COMMAND_NAME, GetLogsCommand.class,
            GetScreenshotCommand.COMMAND_NAME, GetScreenshotCommand.class);

    /**
     * The type code (the "name" discriminator) of a command given by its device API name, e.g.
     * "5" for "start_application"; null for an unknown name.
     */
    public String getCommandType(String command) {
        // The null guard is needed because get on a Map.of map throws NullPointerException for a
        // null key.
        Class<? extends Command> commandClass = command == null ? null : COMMAND_CLASSES.get(command);
        // getAnnotation returns null for a class without @DiscriminatorValue, so every class in
        // the table must carry it, or this call throws NullPointerException.
        return commandClass == null ? null : commandClass.getAnnotation(DiscriminatorValue.class).value();
    }
}
