/*
 * Collects the output of one protocol run. The type is fixed at construction. Both maps start
 * empty, and callers fill them through the returned live maps or through
 * getEpgSourceEventListForChannel.
 */
package ru.elrinex.middleware.epg.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;

/**
 * What a protocol run produced: whether the source was processed or unchanged, and for a processed
 * source its channels and events, both keyed by the source's channel id.
 */
public class EpgSourceProtocolResult {

    public enum Type {
        SOURCE_FILE_PROCESSED,
        SOURCE_FILE_UNCHANGED
    }

    private final Type type;
    /**
     * Final and initialised here, so the getters never return null.
     */
    private final Map<String, EpgSourceChannel> epgSourceChannels = new HashMap<>();
    private final Map<String, List<EpgSourceEvent>> epgSourceEvents = new HashMap<>();

    public EpgSourceProtocolResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Map<String, EpgSourceChannel> getEpgSourceChannels() {
        return epgSourceChannels;
    }

    public Map<String, List<EpgSourceEvent>> getEpgSourceEvents() {
        return epgSourceEvents;
    }

    /**
     * Returns the live event list of the channel, created empty on first use.
     */
    public List<EpgSourceEvent> getEpgSourceEventListForChannel(String sourceChannelId) {
        // The first call for a channel id, say "5", stores a new empty list under "5". Later calls
        // return that same list, so events added through it accumulate under that channel.
        return epgSourceEvents.computeIfAbsent(sourceChannelId, k -> new ArrayList<>());
    }
}
