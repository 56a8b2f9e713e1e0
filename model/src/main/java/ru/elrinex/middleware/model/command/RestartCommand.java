/*
 * Defines the argument-less restart command with code "4", mapped to its own command_restart
 * table.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Command restart (code "4"), without arguments.
 */
@Entity
@DiscriminatorValue("4")
@JsonTypeName("4")
@Table(name = "command_restart")
public class RestartCommand extends Command {
    public static final String COMMAND_NAME = "restart";

    public RestartCommand() {
    }

    /**
     * Copies base fields only; the class has none of its own.
     */
    public RestartCommand(RestartCommand command) {
        super(command);
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    /**
     * Returns a new empty HashMap each time.
     */
    @Override
    public Map<String, String> getArgs() {
        return new HashMap<>();
    }

    /**
     * Wraps the base text, giving for example RestartCommand{command=Command{id=7, ...}}.
     */
    @Override
    public String toString() {
        return "RestartCommand{command=" + super.toString() + '}';
    }
}
