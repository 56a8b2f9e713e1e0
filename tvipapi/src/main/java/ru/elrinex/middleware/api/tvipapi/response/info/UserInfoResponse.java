/*
 * User account summary: full name, contract, enabled flag and device usage. devices_limit is a
 * nullable Integer, while devices_used is a primitive int that defaults to 0.
 */
package ru.elrinex.middleware.api.tvipapi.response.info;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;

public class UserInfoResponse implements TvipApiResponse {
	public String fullname;
	public String contract;
	public boolean enabled;
	public Integer devices_limit; //may be absent
	public int devices_used;

	public UserInfoResponse() {
	}

	public UserInfoResponse(String fullname, String contract, boolean enabled, Integer devices_limit, int devices_used) {
		this.fullname = fullname;
		this.contract = contract;
		this.enabled = enabled;
		this.devices_limit = devices_limit;
		this.devices_used = devices_used;
	}
}
