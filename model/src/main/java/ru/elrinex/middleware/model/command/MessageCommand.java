/*
 * Defines the user message command, which adds type, title, text and delay columns to the base
 * command and turns them into string arguments for the device.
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
 * Message shown on the device (user_message, code "1"). The type is a MessageCommandType name;
 * delay is in seconds.
 */
@Entity
@DiscriminatorValue("1")
@JsonTypeName("1")
@Table(name = "command_message")
public class MessageCommand extends Command {
    public static final String COMMAND_NAME = "user_message";

    @Column
    protected String type;
    /**
     * Column lengths 100 and 512 bound what the database accepts for title and text; the setters
     * do not check them.
     */
    @Column(length = 100)
    protected String title;
    @Column(length = 512)
    protected String text;
    @Column
    protected Integer delay;

    public MessageCommand() {
    }

    /**
     * Copies only the base fields from any command kind; type, title, text and delay stay null.
     */
    public MessageCommand(Command command) {
        super(command);
    }

    /**
     * Full copy: base fields plus all four message fields.
     */
    public MessageCommand(MessageCommand command) {
        super(command);
        this.type = command.type;
        this.title = command.title;
        this.text = command.text;
        this.delay = command.delay;
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    @Override
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>();
        // Always puts all four keys, even when a value is null.
        args.put("type", type);
        args.put("title", title);
        args.put("text", text);
        // Converts delay to text; for example 30 becomes "30", while null stays null, so the key
        // is still present with a null value.
        args.put("delay", delay == null ? null : String.valueOf(delay));
        return args;
    }

    @Override
    public String toString() {
        return "MessageCommand{ type=" + type + " title=" + title + " text=" + text + " delay=" + delay +
                ", command=" + super.toString() + '}';
    }
}
