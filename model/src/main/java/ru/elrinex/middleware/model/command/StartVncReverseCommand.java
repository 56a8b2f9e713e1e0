/*
 * A device command entity that carries a host and a port, keeps them in its own table, and uses
 * the same code as both its persistence discriminator and its JSON type name. When the command is
 * sent, getArgs turns the two fields into string arguments.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Asks the device to open a reverse VNC connection to host:port (start_vnc_reverse, code "7").
 */
@Entity
@DiscriminatorValue("7")
@JsonTypeName("7")
@Table(name = "command_start_vnc_reverse")
public class StartVncReverseCommand extends Command {
    public static final String COMMAND_NAME = "start_vnc_reverse";

    @Column
    protected String host;
    @Column
    protected Integer port;

    public StartVncReverseCommand() {
    }

    /**
     * Copy constructor: the superclass copies the shared command fields first, then host and port
     * are taken over. String and Integer are immutable, so the copy shares no mutable state with
     * the original.
     */
    public StartVncReverseCommand(StartVncReverseCommand command) {
        super(command);
        this.host = command.host;
        this.port = command.port;
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * Builds a new map on every call, and both keys are always present even when their values are
     * null.
     */
    @Override
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>();
        args.put("host", host);
        // A port of 5900 becomes "5900". A null port stays null instead of becoming the text
        // "null", which String.valueOf gives for a null object.
        args.put("port", port == null ? null : String.valueOf(port));
        return args;
    }

    @Override
    public String toString() {
        return "StartVncReverseCommand{ host=" + host + " port=" + port + ", command=" + super.toString() + '}';
    }
}
