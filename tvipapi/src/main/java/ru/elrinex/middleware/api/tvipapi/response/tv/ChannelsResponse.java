/*
 * Holds the channel list reply: version counters and a hash, plus the channels, favorite groups
 * and age groups. Its public snake_case fields map one to one onto JSON keys. Either construct it
 * empty and fill the pre-created lists, or pass every value to the full constructor.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.middleware.api.tvipapi.response.tv.dto.ChannelDto;
import ru.elrinex.middleware.api.tvipapi.response.tv.dto.FavoriteGroupDto;

public class ChannelsResponse implements TvipApiResponse {
    public int channels_version;
    public String channels_hash;
    public int epg_version;
    public List<ChannelDto> channels = new ArrayList<>();
    public List<FavoriteGroupDto> groups = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();

    public ChannelsResponse() {
    }

    /**
     * Assigns the caller's lists directly in place of the empty defaults, so a null argument
     * leaves that field null rather than empty.
     */
    public ChannelsResponse(int channels_version, String channels_hash,
                            int epg_version, List<ChannelDto> channels, List<FavoriteGroupDto> groups,
                            List<AgeGroupDto> age_groups) {
        this.channels_version = channels_version;
        this.channels_hash = channels_hash;
        this.epg_version = epg_version;
        this.channels = channels;
        this.groups = groups;
        this.age_groups = age_groups;
    }
}
