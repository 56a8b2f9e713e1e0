/*
 * Admin REST endpoints for accounts, built on the generic CRUD controller. They add a
 * password-setting save, a lookup of the per-account device limit as text, and hooks that guard
 * device data. On update, beforeMerge reconciles the incoming device list with the stored one
 * before the generic merge. On create, beforeSave rejects a login already used within the same
 * provider. On delete, beforeDelete unlinks the devices so they outlive the account.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.dto.AccountDto;
import ru.elrinex.middleware.api.admin.resource.AccountResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.device.DeviceManagementService;

@RestController
@RequestMapping(value = "/admin/rest/account")
@JsonViewCrudInfo(detailedClass = Account.FullView.class)
public class AccountController extends AbstractCrudController<Account, Integer, AccountRepository> implements AccountResource {

    private static final Logger logger = LogManager.getLogger(AccountController.class);
    private final DeviceManagementService deviceManagementService;
    private final DeviceRepository deviceRepository;

    @Autowired
    public AccountController(AccountRepository repository,
                             DeviceManagementService deviceManagementService,
                             DeviceRepository deviceRepository) {
        super(repository);
        this.deviceManagementService = deviceManagementService;
        this.deviceRepository = deviceRepository;
    }

    /**
     * Returns the account's device limit in its string form; get throws for an unknown id.
     */
    @RequestMapping(path = "/{id}/defaultDeviceAccountLimit", method = RequestMethod.GET)
    public String getDefaultDeviceCountPerAccountLimit(@PathVariable(value = "id") Integer id) {
        Account account = get(id);
        if (account != null) {
            return account.stringifyDeviceCountPerAccountLimit();
        }
        return "";
    }

    /**
     * Saves the account through the inherited save. Then, only when the password has at least four
     * characters, it stores the MD5 hex digest and saves a second time. A shorter or missing
     * password leaves the stored password unchanged.
     */
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @RequestMapping(path = "/password", method = RequestMethod.POST)
    public Account saveWithPassword(@RequestBody AccountDto passwordDto) {
        Account account = save(passwordDto.getAccount());
        if (account == null) {
            return null;
        }
        String newPassword = passwordDto.getPassword();
        if (newPassword != null && newPassword.length() > 3) {
            account.setPassword(DigestUtils.md5Hex(newPassword));
            account = repository.save(account);
        }
        return account;
    }

    /**
     * Runs before the generic merge; entity is the incoming request body and existingEntity is the
     * stored row.
     */
    @Override
    protected void beforeMerge(Account entity, Account existingEntity) {
        List<Device> updatedDevices = entity.getDevices();
        List<Device> existingDevices = existingEntity.getDevices();
        for (Device updatedDevice : updatedDevices) {
            Device existingDevice = getEntityFromList(updatedDevice, existingDevices);
            if (existingDevice != null) {
                String existingDeviceAuthKey = existingDevice.getAuthkey();
                String updatedDeviceAuthKey = updatedDevice.getAuthkey();
                // An incoming device sent without an auth key keeps the stored key.
                if (updatedDeviceAuthKey == null && existingDeviceAuthKey != null) {
                    updatedDevice.setAuthkey(existingDeviceAuthKey);
                }
                List<DeviceSubscription> existingDeviceSubscriptions = existingDevice.getDeviceSubscriptions();
                List<DeviceSubscription> updatedDeviceSubscriptions = updatedDevice.getDeviceSubscriptions();
                if (existingDeviceSubscriptions != null && !existingDeviceSubscriptions.isEmpty()
                        && updatedDeviceSubscriptions != null) {
                    // When the stored device has subscriptions and the incoming list differs in
                    // size, the stored list replaces it. Example: stored 3 and incoming 2 keeps
                    // the stored 3. An incoming null list, or one of the same size, is left as
                    // sent.
                    if (existingDeviceSubscriptions.size() != updatedDeviceSubscriptions.size()) {
                        updatedDevice.setDeviceSubscriptions(existingDeviceSubscriptions);
                    }
                }
            }
        }
        // Stored devices that are absent from the incoming list, compared with equals, have their
        // credentials cleaned through DeviceManagementService.
        for (Device existingDevice : existingDevices) {
            if (!updatedDevices.contains(existingDevice)) {
                deviceManagementService.cleanDeviceCredentials(existingDevice);
            }
        }
        entity.setDevices(updatedDevices);
    }

    @Override
    protected void beforeSave(Account entity) {
        String accountLogin = entity.getLogin();
        Provider accountProvider = entity.getProvider();
        String errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (login)=(" + accountLogin + ") already exists.";
        if (entity.getId()== null && StringUtils.isNotEmpty(accountLogin) && (accountProvider != null)) {
            if (repository.countByLoginIgnoreCaseAndProvider(accountLogin, accountProvider)>0) {
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }

    /**
     * Returns the element of the list that equals the given device. If there is none it logs a
     * warning and returns null, which is the usual case for a device that is new in the request.
     */
    private Device getEntityFromList(Device existingDevice, List<Device> updatedDevices) {
        for (Device updatedDevice : updatedDevices) {
            if (updatedDevice.equals(existingDevice)) {
                return updatedDevice;
            }
        }
        logger.warn("Not found {} in {}", existingDevice,updatedDevices);
        return null;
    }

    /**
     * Nulls the account link on every device of the account and saves the devices before the
     * account row is removed.
     */
    @Override
    protected void beforeDelete(Account entity) {
        List<Device> accountDevices = deviceRepository.findAllByAccount_Id(entity.getId());
        accountDevices.forEach(d -> d.setAccount(null));
        deviceRepository.saveAll(accountDevices);
    }
}
