/*
 * Holds one command for a device as a plain mutable bean behind the Command interface. Every field
 * starts null, and each getter returns exactly what its setter stored, with no checks or
 * conversion.
 */
package ru.elrinex.middleware.dto.message;

import java.util.Map;

import ru.elrinex.tms.api.tvipapi.response.message.Command;

/**
 * A command as delivered to a device: id, command name, time to live (epoch seconds) and
 * arguments.
 */
public class CommandDto implements Command {

    /**
     * Boxed Integer, so a command that was never given an id reports null rather than 0.
     */
    private Integer id;
    private String command;
    private Integer ttl;
    /**
     * Only the reference is stored, so later changes the caller makes to the same map show through
     * getArgs.
     */
    private Map<String, String> args;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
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
    public Integer getTtl() {
        return ttl;
    }

    @Override
    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    @Override
    public Map<String, String> getArgs() {
        return args;
    }

    @Override
    public void setArgs(Map<String, String> args) {
        this.args = args;
    }
}
