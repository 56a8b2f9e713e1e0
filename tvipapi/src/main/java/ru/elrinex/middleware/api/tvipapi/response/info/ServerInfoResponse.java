/*
 * Server info payload returned to clients. It extends the shared ServerInfoDto fields with the
 * timezone offset, remote address, websocket URL, provider id, CAS configs, EPG settings, and the
 * server name and version. The no-arg constructor keeps the field defaults; the full constructor
 * passes the base fields to ServerInfoDto and sets the rest.
 */
package ru.elrinex.middleware.api.tvipapi.response.info;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.middleware.api.tvipapi.response.info.dto.CasConfigDto;
import ru.elrinex.middleware.api.tvipapi.response.info.dto.ServerInfoDto;

public class ServerInfoResponse extends ServerInfoDto implements TvipApiResponse {
	public int tz_offset;
	public String remote_addr;
	public String websockets_url;
	public int provider_id;
	public List<CasConfigDto> cas_configs = new ArrayList<>();
	public boolean brief_epg_support = true;
	/**
	 * server_name is not a constructor parameter, so it keeps this default unless it is assigned
	 * directly.
	 */
	public String server_name = "TVIP TMS";
	public String server_version;
	public int short_epg_update_interval = 300;

	public ServerInfoResponse() {}

	public ServerInfoResponse(int proto_version, String service_provider, int provider_id, int server_time, boolean auth, int channel_list_update_interval,
							  PollDto poll, int tz_offset, String remote_addr, List<CasConfigDto> tvip_cas_configs, String websockets_url,
							  boolean brief_epg_support, int short_epg_update_interval, String server_version) {
		super(proto_version, service_provider, server_time, auth, channel_list_update_interval, poll);
		this.tz_offset = tz_offset;
		this.remote_addr = remote_addr;
		// Replaces the default empty list with the caller's list reference, which may be null.
		this.cas_configs = tvip_cas_configs;
		this.websockets_url = websockets_url;
		this.brief_epg_support = brief_epg_support;
		this.short_epg_update_interval = short_epg_update_interval;
		this.provider_id = provider_id;
		this.server_version = server_version;
	}
}
