/*
 * Carries one channel's programme guide for a single date, with its events and the age groups they
 * reference; its public fields map one to one onto JSON keys.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.middleware.api.tvipapi.response.tv.dto.EpgEventDto;

public class EpgResponse implements TvipApiResponse {
    public int version;
    public int channel_id;
    /**
     * Jackson writes this date as a plain year-month-day string, so any time of day held in the
     * Date is dropped from the output.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    public Date date;
    public List<EpgEventDto> events = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();

    public EpgResponse() {
    }

    public EpgResponse(int version, int channel_id, Date date, List<EpgEventDto> events, List<AgeGroupDto> age_groups) {
        this.version = version;
        this.channel_id = channel_id;
        this.date = date;
        this.events = events;
        this.age_groups = age_groups;
    }
}
