/*
 * Declares JAX-RS bindings for listing devices, unregistering a device, updating device info and
 * changing the password, and each call returns its payload wrapped in TvipApiResponseContainer.
 * The empty class-level path adds nothing, so each method's own path is its whole relative route.
 */
package ru.elrinex.tms.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.tms.api.tvipapi.response.EmptyResponse;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.account.DeviceResponse;
import ru.elrinex.tms.api.tvipapi.response.account.DevicesResponse;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ChangePasswordDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.PutDeviceInfoDto;

@Path("")
public interface AccountResource {

    String DEVICE_INFO_LIST_NAME = "devices";
    String DEVICE_INFO_LIST_PATH = "/json/account/devices.json";

    String UNREGISTER_NAME = "unregister";
    String UNREGISTER_PATH = "/json/account/unregister.json";

    String DEVICE_INFO_NAME = "device";
    String DEVICE_INFO_PATH = "/json/account/device.json";

    String UPDATE_ACCOUNT_NAME = "/json/account.json";
    String UPDATE_ACCOUNT_PATH = "/json/account.json";

    String CHANGE_PASSWORD_NAME = "change_password";
    String CHANGE_PASSWORD_PATH = "/json/account/password.json";

    /**
     * Query parameter name read by unregisterDevice: ?id=7 binds 7, and with no id the Integer
     * argument is null.
     */
    String ID_PARAM                         = "id";

    //Devices
    @GET
    @Path(DEVICE_INFO_LIST_PATH)
    TvipApiResponseContainer<DevicesResponse> getDevices();

    /**
     * Unregistration runs over GET, with the device id in the query rather than in a body.
     */
    @GET
    @Path(UNREGISTER_PATH)
    TvipApiResponseContainer<EmptyResponse> unregisterDevice(@QueryParam(ID_PARAM) Integer id);

    /**
     * POST bodies here are unannotated parameters, so the request entity is deserialized into the
     * DTO argument.
     */
    @POST
    @Path(DEVICE_INFO_PATH)
    TvipApiResponseContainer<DeviceResponse> setDeviceInfo(PutDeviceInfoDto putDeviceInfoDto);

    @POST
    @Path(CHANGE_PASSWORD_PATH)
    TvipApiResponseContainer<EmptyResponse> changePassword(ChangePasswordDto changePasswordDto);
}
