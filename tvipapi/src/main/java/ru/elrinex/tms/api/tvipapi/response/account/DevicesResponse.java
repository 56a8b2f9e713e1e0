/*
 * Payload for a list of devices plus an optional device limit.
 */
package ru.elrinex.tms.api.tvipapi.response.account;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceInfoDto;

public class DevicesResponse implements TvipApiResponse {
    @JsonUnwrapped
    public List<DeviceInfoDto> devices;

    /**
     * Written under the JSON name devices_limit; the constructor does not set it, so it stays null
     * until assigned.
     */
    @JsonProperty("devices_limit")
    public Integer devicesLimit;

    public DevicesResponse(List<DeviceInfoDto> devices) {
        this.devices = devices;
    }

}
