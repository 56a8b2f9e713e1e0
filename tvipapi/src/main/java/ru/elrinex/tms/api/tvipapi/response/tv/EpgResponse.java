/*
 * Serializes one channel's EPG for a single day: a version, the channel id, the day, its events
 * and the age groups.
 */
package ru.elrinex.tms.api.tvipapi.response.tv;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto;

public class EpgResponse implements TvipApiResponse {
    public int version;
    public int channel_id;
    /**
     * The date is written as a day-only string, so any time of day in the Date is dropped. The day
     * is computed in the mapper's time zone, which defaults to UTC in Jackson.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    public Date date;
    public List<EpgEventDto> events = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();

    public EpgResponse() {
    }

    /**
     * Lists are stored as passed, so a null argument yields a null field instead of the empty
     * default.
     */
    public EpgResponse(int version, int channel_id, Date date, List<EpgEventDto> events, List<AgeGroupDto> age_groups) {
        this.version = version;
        this.channel_id = channel_id;
        this.date = date;
        this.events = events;
        this.age_groups = age_groups;
    }
}
