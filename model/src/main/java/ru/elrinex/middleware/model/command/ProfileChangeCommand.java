/*
 * A JPA entity and Jackson subtype of Command, stored in its own table and selected by the
 * discriminator "9", that carries a profile uuid and an event string. Both values are exposed
 * through getArgs as a map keyed by ARG_UUID and ARG_EVENT.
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
 * Класс комманды ProfileChangeCommand (profile_change, код "9").
 * Аргументы: uuid и event (create/update/delete).
 */
@Entity
@DiscriminatorValue(value = "9")
@JsonTypeName("9")
@Table(name = "command_profile_change")
public class ProfileChangeCommand extends Command {
    private static final String COMMAND_NAME = "profile_change";

    /**
     * These names are the keys that getArgs puts into its map.
     */
    public static final String ARG_UUID = "uuid";
    public static final String ARG_EVENT = "event";

    public static final String CREATE = "create";
    public static final String UPDATE = "update";
    public static final String DELETE = "delete";

    @Column
    protected String uuid;
    @Column
    protected String event;

    /**
     * JPA and Jackson build instances through this constructor and then fill the fields.
     */
    public ProfileChangeCommand() {
    }

    /**
     * Base fields are copied by super first, then both strings are shared.
     */
    public ProfileChangeCommand(ProfileChangeCommand command) {
        super(command);
        this.uuid = command.uuid;
        this.event = command.event;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public Map<String, String> getArgs() {
        // Returns a new map on every call, so a caller may change it without affecting this
        // command or later calls.
        Map<String, String> args = new HashMap<>();
        // HashMap accepts null, so an unset uuid or event still appears as a key with a null
        // value.
        args.put(ARG_UUID, uuid);
        args.put(ARG_EVENT, event);
        return args;
    }

    @Override
    public String toString() {
        // Only the base command text is printed; uuid and event are left out.
        return "ProfileChangeCommand{" +
                "command=" + super.toString() +
                '}';
    }
}
