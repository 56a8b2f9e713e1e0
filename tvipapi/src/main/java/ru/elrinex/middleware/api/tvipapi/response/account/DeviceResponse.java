/*
 * Response for a single device. @JsonUnwrapped makes Jackson write the device's fields straight
 * into this object instead of nesting them under a device key.
 */
package ru.elrinex.middleware.api.tvipapi.response.account;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.account.dto.DeviceInfoDto;

public class DeviceResponse implements TvipApiResponse {
    @JsonUnwrapped
    public DeviceInfoDto device;

    public DeviceResponse(DeviceInfoDto device) {
        this.device = device;
    }
}
