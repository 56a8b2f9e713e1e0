/*
 * Defines a persisted, JSON-serialisable command that carries an application value and optional
 * params on top of the shared Command fields. The same code "5" identifies the subtype both as the
 * database discriminator and as the JSON type name, so the two must change together. getArgs
 * exposes both fields as a name-to-value map, and equals and hashCode extend the Command versions
 * with both fields.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@DiscriminatorValue("5")
@JsonTypeName("5")
@Table(name = "command_start_application")
public class StartApplicationCommand extends Command {
    public static final String COMMAND_NAME = "start_application";
    @Column(nullable = false)
    protected String application;
    @Column
    protected String params;

    public StartApplicationCommand() {
    }

    /**
     * Copies only what Command holds, so application stays null and must be set before persisting,
     * since its column is non-null.
     */
    public StartApplicationCommand(Command command) {
        super(command);
    }

    /**
     * Copy constructor that fills the base fields through Command and then copies both fields of
     * this subtype.
     */
    public StartApplicationCommand(StartApplicationCommand command) {
        super(command);
        this.application = command.application;
        this.params = command.params;
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getArgs() {
        // Builds a fresh map on every call through an anonymous HashMap subclass whose initializer
        // reads this command's getters; a null params is stored as a null value under "params".
        return new HashMap<String, String>() {
            {
                put("application", StartApplicationCommand.this.getApplication());
                put("params", StartApplicationCommand.this.getParams());
            }
        };
    }

    @Override
    public String toString() {
        return "StartApplicationCommand{ application=" + application + " params=" + params + ", command=" + super.toString() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        StartApplicationCommand that = (StartApplicationCommand) o;
        return Objects.equals(application, that.application) && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), application, params);
    }
}
