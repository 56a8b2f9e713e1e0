/*
 * Defines the argument-less get_screenshot command, stored in its own joined table and identified
 * by code "10" in both the discriminator and JSON.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Command get_screenshot (code "10"), without arguments.
 */
@Entity
@DiscriminatorValue("10")
@JsonTypeName("10")
@Table(name = "command_get_screenshot")
public class GetScreenshotCommand extends Command {
    public static final String COMMAND_NAME = "get_screenshot";

    public GetScreenshotCommand() {
    }

    /**
     * Copies only base fields; there is no state of its own.
     */
    public GetScreenshotCommand(GetScreenshotCommand command) {
        super(command);
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    /**
     * A fresh empty map per call, so callers may add to it freely.
     */
    @Override
    public Map<String, String> getArgs() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "GetScreenshotCommand{command=" + super.toString() + '}';
    }
}
