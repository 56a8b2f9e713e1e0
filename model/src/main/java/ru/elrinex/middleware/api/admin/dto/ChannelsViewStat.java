/*
 * One entry of the answer of ChannelResource.getTopPopularChannels, a plain bean the mapper fills
 * through its setters.
 */
package ru.elrinex.middleware.api.admin.dto;

/**
 * Current number of viewers of one channel.
 */
public class ChannelsViewStat {
    /**
     * The channel's id, not the Channel entity.
     */
    private Integer channel;
    private String name;
    /**
     * Viewers right now; a Long, so it may also be null.
     */
    private Long viewers;

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getViewers() {
        return viewers;
    }

    public void setViewers(Long viewers) {
        this.viewers = viewers;
    }
}
