/*
 * Base server information: protocol version, provider name, server time, auth flag, channel list
 * update interval and poll settings.
 */
package ru.elrinex.tms.api.tvipapi.response.info.dto;

import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;

public class ServerInfoDto {
    /**
     * Numeric and boolean fields default to 0 and false when built with the no-argument
     * constructor.
     */
    public int proto_version = 0;
    public String service_provider;
    public int server_time = 0;
    public boolean auth = false;
    public int channel_list_update_interval = 0;
    public PollDto poll;

    public ServerInfoDto() {
    }
    /**
     * apiVersion becomes proto_version and detectedProviderName becomes service_provider.
     */
    public ServerInfoDto(int apiVersion, String detectedProviderName, int serverTime, boolean auth,
                         int channelListUpdateInterval, PollDto poll) {
        this.proto_version = apiVersion;
        this.service_provider = detectedProviderName;
        this.server_time = serverTime;
        this.auth = auth;
        this.channel_list_update_interval = channelListUpdateInterval;
        this.poll = poll;
    }

}
