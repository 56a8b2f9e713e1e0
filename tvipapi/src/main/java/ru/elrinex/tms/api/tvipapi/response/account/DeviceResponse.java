/*
 * Payload for a single device; its details are written inline rather than nested.
 */
package ru.elrinex.tms.api.tvipapi.response.account;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceInfoDto;

public class DeviceResponse implements TvipApiResponse {
    /**
     * Unwrapping puts the device's properties directly into the response object instead of under a
     * "device" key.
     */
    @JsonUnwrapped
    public DeviceInfoDto device;

    public DeviceResponse(DeviceInfoDto device) {
        this.device = device;
    }
}
