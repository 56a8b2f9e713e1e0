/*
 * Turns incoming device messages, whose arguments arrive as a string-to-string map, into commands
 * and per-channel viewing statistics. Each enum constant names one argument key, and the private
 * helpers read that key and parse it as text, integer or seconds-based date. A value that is
 * absent or not numeric becomes null, and the factory methods get that null. The channel
 * repository resolves channel ids for switch-channel commands and for statistics records.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.Date;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatChannel;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.util.CommandFactory;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;

@Component
public class IncomingMessageParser {
    /**
     * Looks up the Channel entity for a parsed channel_id. With no match, switchToChannelCommandOf
     * returns null and deviceStatChannelCommandOf throws.
     */
    private final ChannelRepository channelRepository;


    /**
     * Each constant maps to an argument key: its name in lower case, e.g. POST_TIME reads
     * "post_time".
     */
    public enum CommandField {
        DELAY,
        POST_TIME,
        TTL,

        TYPE,
        TITLE,
        TEXT,

        CHANNEL_ID,

        APPLICATION,
        PARAMS
    }


    /**
     * deviceStatChannelCommandOf walks these constants in declaration order, and each one fills
     * one field of the statistics record.
     */
    public enum StatField {
        CHANNEL_ID,
        CONTENT_BEGIN,
        CONTENT_END,
        SESSION_BEGIN,
        SESSION_END,
        FRAMES_AUDIO_DECODED,
        FRAMES_AUDIO_DROPPED,
        FRAMES_VIDEO_DECODED,
        FRAMES_VIDEO_DROPPED,
        MPTS_DISCONT_COUNT
    }


    @Autowired
    public IncomingMessageParser(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }


    /**
     * Missing or non-numeric delay, post_time or ttl values reach the factory as null, and text
     * fields reach it as absent strings.
     */
    public Command messageCommandOf(IncomingMessage incomingMessage) {
        Map<String, String> args = incomingMessage.getArgs();
        return CommandFactory.createMessageCommand(
                getArgs(CommandField.TYPE, args),
                getArgs(CommandField.TITLE, args),
                getArgs(CommandField.TEXT, args),
                getIntegerValue(CommandField.DELAY, args),
                getDateValue(CommandField.POST_TIME, args),
                getDateValue(CommandField.TTL, args)
        );
    }


    public Command startApplicationCommandOf(IncomingMessage incomingMessage) {
        Map<String, String> args = incomingMessage.getArgs();
        return CommandFactory.createStartApplicationCommand(
                getDateValue(CommandField.TTL, args),
                getDateValue(CommandField.POST_TIME, args),
                getArgs(CommandField.APPLICATION, args),
                getArgs(CommandField.PARAMS, args)
        );
    }


    /**
     * Returns null rather than throwing when channel_id is absent or non-numeric or names no
     * stored channel.
     */
    public Command switchToChannelCommandOf(IncomingMessage incomingMessage) {
        Map<String, String> args = incomingMessage.getArgs();

        Integer channelId = getIntegerValue(CommandField.CHANNEL_ID, args);
        if (channelId == null) {
            return null;
        }

        return channelRepository.findById(channelId).
                map(channel -> CommandFactory.createSwitchToChannelCommand(channel,
                        getDateValue(CommandField.POST_TIME, args),
                        getDateValue(CommandField.TTL, args))
        ).orElse(null);
    }


    /**
     * Reads every field leniently and sets the save time to the current moment. The channel is
     * resolved last, so a bad or unknown channel id throws IllegalArgumentException only after all
     * other fields are parsed.
     */
    public DeviceStatChannel deviceStatChannelCommandOf(IncomingMessage message, Device device) throws IllegalArgumentException {
        Map<String, String> args = message.getArgs();
        DeviceStatChannel deviceStatChannel = new DeviceStatChannel(device);
        deviceStatChannel.setSaveTime(new Date());
        Integer channelId = null;

        for (StatField field : StatField.values()) {
            switch (field) {
                case CHANNEL_ID -> channelId = getIntegerValue(field, args);
                case CONTENT_BEGIN -> deviceStatChannel.setDateStart(
                        getDateValue(field, args));
                case CONTENT_END -> deviceStatChannel.setDateEnd(
                        getDateValue(field, args));
                case SESSION_BEGIN -> deviceStatChannel.setSessionStart(
                        getDateValue(field, args));
                case SESSION_END -> deviceStatChannel.setSessionEnd(
                        getDateValue(field, args));
                case FRAMES_AUDIO_DECODED -> deviceStatChannel.setAudioFrames(
                        getIntegerValue(field, args));
                case FRAMES_AUDIO_DROPPED -> deviceStatChannel.setLostAudioFrames(
                        getIntegerValue(field, args));
                case FRAMES_VIDEO_DECODED -> deviceStatChannel.setVideoFrames(
                        getIntegerValue(field, args));
                case FRAMES_VIDEO_DROPPED -> deviceStatChannel.setLostVideoFrames(
                        getIntegerValue(field, args));
                case MPTS_DISCONT_COUNT -> deviceStatChannel.setDemuxDiscontinuity(
                        getIntegerValue(field, args));
            }
        }

        // The message quotes the raw argument string, so a value such as "abc" shows up as text,
        // not as null.
        if (channelId == null) {
            throw new IllegalArgumentException(
                    String.format("Stat for unknown channel %s for %s",
                            getArgs(StatField.CHANNEL_ID, args), device));
        }

        // Runs only once a numeric id is known, so the repository never gets a null id.
        Optional<Channel> channel = channelRepository.findById(channelId);

        if (!channel.isPresent()) {
            throw new IllegalArgumentException(
                    String.format("Stat for unknown channel %s for %s", channelId, device));
        }

        deviceStatChannel.setChannel(channel.get());
        return deviceStatChannel;
    }


    /**
     * Returns null when the key is absent; e.g. FRAMES_AUDIO_DECODED reads "frames_audio_decoded".
     */
    private String getArgs(Enum field, Map<String, String> args) {
        return args.get(field.name().toLowerCase());
    }


    private Integer getIntegerValue(Enum field, Map<String, String> args) {
        String value = getArgs(field, args);
        // Returns null unless NumberUtils.isParsable accepts the string. A null or empty value
        // counts as not parsable.
        if (NumberUtils.isParsable(value)) {
            return Integer.parseInt(value);
        }
        return null;
    }


    // Values are Unix timestamps in seconds
    private Date getDateValue(Enum field, Map<String, String> args) {
        String value = getArgs(field, args);
        if (NumberUtils.isParsable(value)) {
            // Converts seconds to the milliseconds Date expects; e.g. "60" gives 60000 ms, one
            // minute after the epoch.
            long timestamp = Long.parseLong(value) * 1000L;
            return new Date(timestamp);
        }
        return null;
    }

}
