/*
 * Pairs a channel id with its event list for the short EPG reply.
 */
package ru.elrinex.tms.api.tvipapi.response.tv.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class ShortEpgDto {
    public Integer channel_id;
    public List<EpgEventDto> events = new ArrayList<>();

    /**
     * Jackson skips this field on both output and input, so it is set only through the
     * three-argument constructor or by direct assignment.
     */
    @JsonIgnore
    public Integer channel_offset_mins;

    public ShortEpgDto() {
    }

    public ShortEpgDto(Integer channelId, List<EpgEventDto> epgEvents, Integer channelOffsetMins) {
        this.channel_id = channelId;
        this.events = epgEvents;
        this.channel_offset_mins = channelOffsetMins;
    }
}
