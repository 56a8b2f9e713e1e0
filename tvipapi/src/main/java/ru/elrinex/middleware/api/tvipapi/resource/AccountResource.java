package ru.elrinex.middleware.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.tvipapi.response.EmptyResponse;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.account.DeviceResponse;
import ru.elrinex.middleware.api.tvipapi.response.account.DevicesResponse;
import ru.elrinex.middleware.api.tvipapi.response.account.dto.ChangePasswordDto;
import ru.elrinex.middleware.api.tvipapi.response.account.dto.PutDeviceInfoDto;

/**
 * This service describes the TVIP account contracts.
 * Every method returns a response wrapped in {@link TvipApiResponseContainer}.
 */

@Path("")
public interface AccountResource {

    /**
     * Get devices information.
     * </p>
     * Returns device info for authorized user.
     */
    String DEVICE_INFO_LIST_PATH = "/json/account/devices.json";

    @GET
    @Path(DEVICE_INFO_LIST_PATH)
    TvipApiResponseContainer<DevicesResponse> getDevices();

    /**
     * Delete device.
     */
    String UNREGISTER_PATH = "/json/account/unregister.json";
    String ID_PARAM = "id";

    /**
     * Unregistering is mapped to GET, not DELETE. The device id travels as the "id" query
     * parameter named by ID_PARAM.
     */
    @GET
    @Path(UNREGISTER_PATH)
    TvipApiResponseContainer<EmptyResponse> unregisterDevice(@QueryParam(ID_PARAM) Integer deviceId);

    /**
     * Edit device properties.
     */
    String DEVICE_INFO_PATH = "/json/account/device.json";

    /**
     * The single body parameter carries the whole PutDeviceInfoDto, not just an id. The reply
     * returns the device as a DeviceResponse.
     */
    @POST
    @Path(DEVICE_INFO_PATH)
    TvipApiResponseContainer<DeviceResponse> setDeviceInfo(PutDeviceInfoDto deviceId);

    /**
     * Account update path.
     */
    String UPDATE_ACCOUNT_PATH = "/json/account.json";

    /**
     * Change user password.
     */
    String CHANGE_PASSWORD_PATH = "/json/account/password.json";

    /**
     * The new password data goes in the request body. The reply carries an EmptyResponse.
     */
    @POST
    @Path(CHANGE_PASSWORD_PATH)
    TvipApiResponseContainer<EmptyResponse> changePassword(ChangePasswordDto changePassword);
}
