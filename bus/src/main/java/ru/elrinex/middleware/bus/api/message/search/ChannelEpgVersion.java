/*
 * Carries a channel's EPG version as a notify message. The string factory parses both values and
 * hands them to the numeric factory, which fills a new instance through its setters.
 */
package ru.elrinex.middleware.bus.api.message.search;

import java.io.Serializable;

import ru.elrinex.middleware.bus.api.message.NotifyMessage;

/**
 * Версия ЭПГ по каналу
 */
public class ChannelEpgVersion implements NotifyMessage, Serializable {

    /**
     * Both fields stay zero until set.
     */
    private int channelId;
    private long epgVersion;

    /**
     * A null, blank or out-of-range string throws NumberFormatException. For example, "3000000000"
     * overflows int for channelId.
     */
    public static ChannelEpgVersion of(String channelId, String epgVersion) {
        // Arguments are parsed left to right, so if both strings are bad, the exception comes from
        // the channel id.
        return of(
                Integer.parseInt(channelId),
                Long.parseLong(epgVersion)
        );
    }

    public static ChannelEpgVersion of(int channelId, long epgVersion) {
        ChannelEpgVersion channelEpgVersion = new ChannelEpgVersion();
        channelEpgVersion.setChannelId(channelId);
        channelEpgVersion.setEpgVersion(epgVersion);
        return channelEpgVersion;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getEpgVersion() {
        return epgVersion;
    }

    public void setEpgVersion(long epgVersion) {
        this.epgVersion = epgVersion;
    }
}
