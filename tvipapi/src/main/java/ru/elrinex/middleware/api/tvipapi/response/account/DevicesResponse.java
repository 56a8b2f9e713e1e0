/*
 * Response carrying a list of device records and an optional limit, which is serialized under the
 * key devices_limit. The constructor sets only the list, so devicesLimit stays null until it is
 * assigned.
 */
package ru.elrinex.middleware.api.tvipapi.response.account;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.account.dto.DeviceInfoDto;

public class DevicesResponse implements TvipApiResponse {
    @JsonUnwrapped
    public List<DeviceInfoDto> devices;

    @JsonProperty("devices_limit")
    public Integer devicesLimit; //limit number of the devices permitted to the user

    public DevicesResponse(List<DeviceInfoDto> devices) {
        this.devices = devices;
    }
}
