/*
 * Defines the argument-less get_logs command as a subclass with its own table, discriminator and
 * JSON type code.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Command get_logs (code "8"), without arguments.
 */
@Entity
@DiscriminatorValue("8")
@JsonTypeName("8")
@Table(name = "command_get_logs")
public class GetLogsCommand extends Command {
    public static final String COMMAND_NAME = "get_logs";

    public GetLogsCommand() {
    }

    /**
     * The copy takes only another GetLogsCommand and adds nothing beyond the base copy.
     */
    public GetLogsCommand(GetLogsCommand command) {
        super(command);
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    /**
     * Returns a new empty, mutable HashMap on every call, so a caller's changes never carry over.
     */
    @Override
    public Map<String, String> getArgs() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "GetLogsCommand{command=" + super.toString() + '}';
    }
}
