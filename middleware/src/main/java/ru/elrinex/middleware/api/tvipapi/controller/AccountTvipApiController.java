/*
 * Exposes a device's account operations over the TVIP JSON API: listing the account's devices,
 * unregistering one, relabelling one and changing the account password. Every endpoint requires
 * ROLE_DEVICE_AUTHORIZED and starts from the calling device, obtained from the inherited
 * remoteDeviceService, then works on that device's account. Device lookups always pass the account
 * id, so a device that belongs to another account is reported as not found.
 * TvipApiControllerAdvice reports each mapping's name attribute as the method name when a request
 * fails.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiWrongSyntaxException;
import ru.elrinex.middleware.api.tvipapi.mapper.DeviceInfoMapper;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.AccountService;
import ru.elrinex.tms.api.tvipapi.resource.AccountResource;
import ru.elrinex.tms.api.tvipapi.response.EmptyResponse;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.account.DeviceResponse;
import ru.elrinex.tms.api.tvipapi.response.account.DevicesResponse;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ChangePasswordDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.DeviceInfoDto;
import ru.elrinex.tms.api.tvipapi.response.account.dto.PutDeviceInfoDto;

@RestController
public class AccountTvipApiController extends AbstractTvipApiController implements AccountResource {
    private static final Logger logger = LogManager.getLogger(AccountTvipApiController.class);

    private final AccountService accountService;

    private final DeviceRepository deviceRepository;

    private final DeviceInfoMapper deviceInfoMapper;

    public AccountTvipApiController(AccountService accountService, DeviceRepository deviceRepository, DeviceInfoMapper deviceInfoMapper) {
        this.accountService = accountService;
        this.deviceRepository = deviceRepository;
        this.deviceInfoMapper = deviceInfoMapper;
    }

    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "devices", value = "/json/account/devices.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<DevicesResponse> getDevices() {
        Device currentDevice = remoteDeviceService.getCurrentDevice();
        Account account = currentDevice.getAccount();
        // Returns every device of the account, the caller included, each converted by
        // DeviceInfoMapper.
        List<Device> devices = deviceRepository.findAllByAccount_Id(account.getId());
        List<DeviceInfoDto> deviceInfoDtoList =
                devices.stream().map(deviceInfoMapper::mapDevice).collect(Collectors.toList());

        DevicesResponse devicesResponse = new DevicesResponse(deviceInfoDtoList);
        // The limit comes from the account service, not from the number of devices just loaded.
        devicesResponse.devicesLimit = accountService.getDevicesCountLimit(account);

        return new TvipApiSuccessResponseContainer<>("devices", devicesResponse);
    }

    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "unregister", value = "/json/account/unregister.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<EmptyResponse> unregisterDevice(@RequestParam(name = "id") Integer deviceId) {
        Device currentDevice = remoteDeviceService.getCurrentDevice();
        Account account = currentDevice.getAccount();
        Device device = deviceRepository.findByIdAndAccount_Id(deviceId, account.getId())
                .orElseThrow(() -> new TvipApiNotFoundException("Device " + deviceId + " not found"));

        logger.debug("UnRegister requested by {}.", device);
        // The inherited device management service clears the credentials on the loaded entity, and
        // the save that follows persists the change.
        deviceManagementService.cleanDeviceCredentials(device);

        deviceRepository.save(device);

        return new TvipApiSuccessResponseContainer<>("unregister", new EmptyResponse());
    }

    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "device", value = "/json/account/device.json", method = RequestMethod.POST)
    public TvipApiResponseContainer<DeviceResponse> setDeviceInfo(@Valid @RequestBody PutDeviceInfoDto putDeviceInfo) {
        Device currentDevice = remoteDeviceService.getCurrentDevice();

        Account account = currentDevice.getAccount();
        Device device = deviceRepository.findByIdAndAccount_Id(putDeviceInfo.getId(), account.getId())
                .orElseThrow(() -> new TvipApiNotFoundException("Device " + putDeviceInfo.getId() + " not found."));

        // Only the user label changes; every field in the body other than the id and label is
        // ignored.
        device.setUserLabel(putDeviceInfo.getLabel());

        deviceRepository.save(device);

        // The response is built from the saved entity, so it shows the new label.
        DeviceResponse result = new DeviceResponse(deviceInfoMapper.mapDevice(device));
        return new TvipApiSuccessResponseContainer<>("device", result);
    }

    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "change_password", value = "/json/account/password.json", method = RequestMethod.POST)
    public TvipApiResponseContainer<EmptyResponse> changePassword(@RequestBody ChangePasswordDto changePasswordDto) {

        Device currentDevice = remoteDeviceService.getCurrentDevice();

        Account account = currentDevice.getAccount();

        // Every rejection in this method throws the same wrong-syntax exception with an empty
        // message, so a client cannot tell a missing account, a blank field and a wrong old
        // password apart.
        if (account == null) {
            throw new TvipApiWrongSyntaxException("");
        }

        String suggestedNewPassword = changePasswordDto.getNewPassword();
        String enteredOldPassword = changePasswordDto.getOldPassword();

        // StringUtils.isEmpty is true for both null and "", so an absent field and an empty one
        // are rejected alike; a value made of spaces is accepted.
        if (StringUtils.isEmpty(suggestedNewPassword) || StringUtils.isEmpty(enteredOldPassword)) {
            throw new TvipApiWrongSyntaxException("");
        }

        // Stored account passwords are MD5 hex digests
        if (!DigestUtils.md5Hex(enteredOldPassword).equals(account.getPassword())) {
            throw new TvipApiWrongSyntaxException("");
        }

        // The new password is stored in the same digest form the old one was checked against, so
        // the next change can verify it.
        account.setPassword(DigestUtils.md5Hex(suggestedNewPassword));

        // Saved through the inherited account repository; the device itself is not modified.
        accountRepository.save(account);
        return new TvipApiSuccessResponseContainer<>("change_password", new EmptyResponse());
    }
}
