/*
 * Element of the top-popular-channels list, filled through its public fields.
 */
package ru.elrinex.middleware.api.providerapi.dto;

/**
 * Current number of viewers of one channel.
 */
public class ChannelsViewStatDto {

    public Integer channel;

    public String name;

    public Long viewers;
}
