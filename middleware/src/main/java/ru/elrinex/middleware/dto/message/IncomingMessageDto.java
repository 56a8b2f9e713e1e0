/*
 * Carries one message posted by a device as a mutable, serializable bean. The getters return what
 * the setters stored, and toString prints all three fields for logs.
 */
package ru.elrinex.middleware.dto.message;

import java.io.Serializable;
import java.util.Map;

import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;

/**
 * A message posted by a device: id, command name and arguments.
 */
public class IncomingMessageDto implements IncomingMessage, Serializable {

    /**
     * Primitive int, so a message without an id reads as 0, not null, unlike the boxed id of
     * CommandDto.
     */
    private int id;
    private String command;
    private Map<String, String> args;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public Map<String, String> getArgs() {
        return args;
    }

    @Override
    public void setArgs(Map<String, String> args) {
        this.args = args;
    }

    @Override
    public String toString() {
        // The args map is printed with its own toString, so a null map appears as "args=null".
        return "IncomingMessageDto{id=" + id + ", command='" + command + "', args=" + args + '}';
    }
}
