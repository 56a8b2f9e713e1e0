/*
 * Holds what the "Server" info call returns, set once through the constructor.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;

/**
 * What a device learns first: its address, provider, the server, the versions of the channel list
 * and EPG (fetched again when they change) and after how many seconds to ask again.
 */
public class ServerInfoDto implements XmlRpcStruct {

    public String client_ip;
    public ProviderInfoDto provider;
    public String server_type;
    public Integer server_version;
    public Integer channel_list_version;
    public Integer epg_version;
    public Integer refresh_after;

    /**
     * The parameters follow the field order. The boxed Integers allow null, which the constructor
     * passes through unchanged. For example, refreshAfter 300 tells the device to ask again after
     * 300 seconds.
     */
    public ServerInfoDto(String clientIp, ProviderInfoDto provider, String serverType, Integer serverVersion,
                         Integer channelListVersion, Integer epgVersion, Integer refreshAfter) {
        this.client_ip = clientIp;
        this.provider = provider;
        this.server_type = serverType;
        this.server_version = serverVersion;
        this.channel_list_version = channelListVersion;
        this.epg_version = epgVersion;
        this.refresh_after = refreshAfter;
    }
}
