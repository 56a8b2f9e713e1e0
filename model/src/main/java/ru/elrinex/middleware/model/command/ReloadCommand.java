/*
 * Defines the reinit command, code "3", whose Java class is ReloadCommand; it is stored in
 * command_reload and sends no arguments.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Command reinit (code "3"), without arguments.
 */
@Entity
@DiscriminatorValue("3")
@JsonTypeName("3")
@Table(name = "command_reload")
public class ReloadCommand extends Command {
    /**
     * The string the device API uses, which differs from the class name.
     */
    public static final String COMMAND_NAME = "reinit";

    public ReloadCommand() {
    }

    /**
     * Delegates to the base copy; there is nothing else to copy.
     */
    public ReloadCommand(ReloadCommand command) {
        super(command);
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    /**
     * Empty mutable map, created anew on each call.
     */
    @Override
    public Map<String, String> getArgs() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "ReloadCommand{command=" + super.toString() + '}';
    }
}
