/*
 * Defines the argument-less refresh_channel_list command with code "2", which ties together its
 * own table, discriminator value and JSON type name.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Command refresh_channel_list (code "2"), without arguments.
 */
@Entity
@DiscriminatorValue("2")
@JsonTypeName("2")
@Table(name = "command_refresh_channel_list")
public class RefreshChannelListCommand extends Command {
    public static final String COMMAND_NAME = "refresh_channel_list";

    public RefreshChannelListCommand() {
    }

    /**
     * Builds a new instance from another of the same kind through the base copy.
     */
    public RefreshChannelListCommand(RefreshChannelListCommand command) {
        super(command);
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    /**
     * New empty map each call; the device receives no arguments.
     */
    @Override
    public Map<String, String> getArgs() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "RefreshChannelListCommand{command=" + super.toString() + '}';
    }
}
