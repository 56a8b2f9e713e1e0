/*
 * Account information payload: name, contract, enabled flag, device limit and devices in use.
 */
package ru.elrinex.tms.api.tvipapi.response.info;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class UserInfoResponse implements TvipApiResponse {
    public String fullname;
    public String contract;
    public boolean enabled;
    /**
     * Boxed, so it may be null, unlike devices_used which defaults to 0.
     */
    public Integer devices_limit;
    public int devices_used;

    public UserInfoResponse() {
    }

    public UserInfoResponse(String fullName, String contract, boolean enabled, Integer devices_limit, int devicesUsed) {
        this.fullname = fullName;
        this.contract = contract;
        this.enabled = enabled;
        this.devices_limit = devices_limit;
        this.devices_used = devicesUsed;
    }

}
