/*
 * Serializes the channel list reply. It carries version numbers and a hash for the channel set,
 * the EPG version, and lists of channels, favorite groups and age groups. Public fields are
 * written as JSON keys under their snake_case names.
 */
package ru.elrinex.tms.api.tvipapi.response.tv;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.FavoriteGroupDto;

public class ChannelsResponse implements TvipApiResponse {
    public int channels_version;
    public String channels_hash;
    public int epg_version;

    /**
     * With the no-arg constructor these lists start empty, not null.
     */
    public List<ChannelDto> channels = new ArrayList<>();
    public List<FavoriteGroupDto> groups = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();

    public ChannelsResponse() {
    }

    /**
     * Assigns each list directly without copying, so later changes the caller makes show up here.
     * A null argument leaves that field null instead of the empty default.
     */
    public ChannelsResponse(int channels_version, String channels_hash, int epg_version, List<ChannelDto> channels, List<FavoriteGroupDto> groups, List<AgeGroupDto> age_groups) {
        this.channels_version = channels_version;
        this.channels_hash = channels_hash;
        this.epg_version = epg_version;
        this.channels = channels;
        this.groups = groups;
        this.age_groups = age_groups;
    }
}
