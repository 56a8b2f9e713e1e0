/*
 * Base server info fields shared with ServerInfoResponse: protocol version, service provider,
 * server time, auth flag, channel list refresh interval and poll settings. When the no-arg
 * constructor is used, the numeric fields default to 0, auth defaults to false, and
 * service_provider and poll stay null.
 */
package ru.elrinex.middleware.api.tvipapi.response.info.dto;

import ru.elrinex.middleware.api.tvipapi.response.core.dto.PollDto;

public class ServerInfoDto {
    public int proto_version = 0;
    public String service_provider;
    public int server_time = 0;
    public boolean auth = false;
    public int channel_list_update_interval = 0;
    public PollDto poll;

    public ServerInfoDto() {}

    public ServerInfoDto(int proto_version, String service_provider, int server_time, boolean auth, int channel_list_update_interval, PollDto poll) {
        this.proto_version = proto_version;
        this.service_provider = service_provider;
        this.server_time = server_time;
        this.auth = auth;
        this.channel_list_update_interval = channel_list_update_interval;
        this.poll = poll;
    }
}
