/*
 * Server information payload that adds connection, time zone, CAS and feature fields to the base
 * server info. The full constructor hands six base values to ServerInfoDto and assigns the rest
 * here; Jackson writes inherited public fields together with these own fields in one object.
 */
package ru.elrinex.tms.api.tvipapi.response.info;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.tms.api.tvipapi.response.info.dto.CasConfigDto;
import ru.elrinex.tms.api.tvipapi.response.info.dto.ServerInfoDto;

/**
 * Extends the base DTO so the base fields appear together with these.
 */
public class ServerInfoResponse extends ServerInfoDto implements TvipApiResponse {
    //own properties
    public int tz_offset;
    public String remote_addr;
    public String websockets_url;
    public int provider_id;
    /**
     * Starts empty only in the no-argument path; the full constructor replaces it with the
     * caller's list, which may be null.
     */
    public List<CasConfigDto> cas_configs = new ArrayList<>();
    /**
     * Defaults to true, but the full constructor always overwrites it with supportsBriefEpg.
     */
    public boolean brief_epg_support = true;
    /**
     * Fixed default name; neither constructor changes it.
     */
    public String server_name = "TVIP TMS";
    public String server_version;

    public ServerInfoResponse() {
    }
    /**
     * provider_id is the third parameter, between the provider name and server time, although it
     * is not passed to the base class.
     */
    public ServerInfoResponse(int apiVersion, String detectedProviderName,
                              int provider_id,
                              int serverTime, boolean auth,
                              int channelListUpdateInterval,
                              PollDto poll,
                              int tz_offset,
                              String remote_addr, List<CasConfigDto> cas_configs,
                              String websocketsUrl, boolean supportsBriefEpg, String serverVersion) {
        // Must come first; forwards apiVersion, provider name, server time, auth flag, update
        // interval and poll.
        super(apiVersion, detectedProviderName, serverTime, auth, channelListUpdateInterval, poll);
        this.tz_offset = tz_offset;
        this.remote_addr = remote_addr;
        this.cas_configs = cas_configs;
        this.websockets_url = websocketsUrl;
        this.brief_epg_support = supportsBriefEpg;
        this.provider_id = provider_id;
        this.server_version = serverVersion;
    }
}
