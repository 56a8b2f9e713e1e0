/*
 * A device command entity that refers to a Channel row and, when sent, reduces it to the channel's
 * id as its only argument. The same code serves as the persistence discriminator and the JSON type
 * name.
 */
package ru.elrinex.middleware.model.command;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.elrinex.middleware.model.Channel;

/**
 * Switches the device to a channel (switch_to_channel, code "6"). Argument: channel_id.
 */
@Entity
@DiscriminatorValue("6")
@JsonTypeName("6")
@Table(name = "command_switch_to_channel")
public class SwitchToChannelCommand extends Command {
    public static final String COMMAND_NAME = "switch_to_channel";

    @ManyToOne
    @JoinColumn
    protected Channel channel;

    public SwitchToChannelCommand() {
    }

    /**
     * The copy points at the same Channel instance as the original, because only the reference is
     * copied.
     */
    public SwitchToChannelCommand(SwitchToChannelCommand command) {
        super(command);
        this.channel = command.channel;
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>();
        // The key is always present. Its value is null when no channel is set or the channel has
        // no id yet, and channel id 42 becomes "42".
        args.put("channel_id", channel == null || channel.getId() == null ? null : String.valueOf(channel.getId()));
        return args;
    }

    @Override
    public String toString() {
        // Only the channel's id is printed, never the whole Channel.
        return "SwitchToChannelCommand{ channel=" + (channel == null ? null : channel.getId()) +
                ", command=" + super.toString() + '}';
    }
}
