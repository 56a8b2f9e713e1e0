/*
 * Groups a channel's guide events for the short guide reply, plus a minute offset kept for
 * server-side use.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class ShortEpgDto {
    public Integer channel_id;
    public List<EpgEventDto> events = new ArrayList<>();

    /**
     * Jackson excludes this field from JSON, so the offset stays on the server object only.
     */
    @JsonIgnore
    public Integer channel_offset_mins;

    public ShortEpgDto() {
    }


    public ShortEpgDto(Integer channel_id, List<EpgEventDto> events, Integer channel_offset_mins) {
        this.channel_id = channel_id;
        this.events = events;
        this.channel_offset_mins = channel_offset_mins;
    }

}
