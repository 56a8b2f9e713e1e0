/*
 * Serves the admin REST API for devices through the generic CRUD controller, with extra rules for
 * account ownership. Reading a device adds its authorities from the remote device cache. Saving
 * separates edits of stored devices from creation requests, and a creation request whose unique id
 * already exists can adopt, reject or return that device. A state endpoint clears quick-bind
 * credentials for a batch of devices, limited to the authenticated provider when there is one.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.DeviceResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.DeviceTag;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceSubscriptionRepository;
import ru.elrinex.middleware.repository.DeviceTagRepository;
import ru.elrinex.middleware.repository.cache.RemoteDeviceCacheRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;
import ru.elrinex.middleware.services.device.DeviceManagementService;
import ru.elrinex.middleware.services.device.RemoteDevice;

@RestController
@RequestMapping("/admin/rest/device")
@JsonViewCrudInfo(detailedClass = Device.FullView.class)
public class DeviceController extends AbstractCrudController<Device, Integer, DeviceRepository>
                              implements DeviceResource {
    private static final Logger logger = LogManager.getLogger(DeviceController.class);

    /**
     * Used to drop the old account's subscriptions when ownership moves and to store those sent
     * for an adopted device.
     */
    private final DeviceSubscriptionRepository deviceSubscriptionRepository;
    private final DeviceTagRepository deviceTagRepository;
    private final DeviceManagementService deviceManagementService;
    /**
     * Holds live device data and authorities keyed by device unique id.
     */
    private final RemoteDeviceCacheRepository remoteDeviceCacheRepository;

    @Autowired
    public DeviceController(DeviceRepository repository, DeviceSubscriptionRepository deviceSubscriptionRepository, DeviceTagRepository deviceTagRepository, DeviceManagementService deviceManagementService, RemoteDeviceCacheRepository remoteDeviceCacheRepository) {
        super(repository);
        this.deviceSubscriptionRepository = deviceSubscriptionRepository;
        this.deviceTagRepository = deviceTagRepository;
        this.deviceManagementService = deviceManagementService;
        this.remoteDeviceCacheRepository = remoteDeviceCacheRepository;
    }

    /**
     * Overlays authorities from the remote cache onto the stored device, as a comma-separated
     * string such as "A,B".
     */
    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public  Device get(@PathVariable("id") Integer id) {

        Device device = super.get(id);

        String uniqueId = device.getUniqueId();

        RemoteDevice remoteDevice = remoteDeviceCacheRepository.getRemoteDevice(uniqueId);

        // Authorities are set only when the device is present in the remote cache and its
        // authority list is not null; otherwise the stored value is left as it is.
        if (remoteDevice != null) {
            if (remoteDeviceCacheRepository.getDeviceAuthorities(uniqueId) != null) {
                String authorities = remoteDeviceCacheRepository.getDeviceAuthorities(uniqueId).stream()
                        .map(GrantedAuthority::getAuthority)
                        .collect(Collectors.joining(","));
                device.setAuthorities(authorities);
            }
        }

        return device;
    }

    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    public Device save(@RequestBody Device entity) {
        if (entity == null ) {
            return null;
        }
        // An edit compares the stored and incoming account ids, with -1 standing for no account on
        // either side.
        if (entity.getId() != null) {
            final Optional<Device> currentDevice = repository.findById(repository.getId(entity));
            final Integer currentAccountId = currentDevice.isPresent() && currentDevice.get().getAccount() != null ? Long.valueOf(currentDevice.get().getAccount().getId()).intValue() : -1;
            final Integer newAccountId = entity.getAccount() != null ? Long.valueOf(entity.getAccount().getId()).intValue() : -1;

            // On an account change, the stored device is saved with only a new account, its
            // subscriptions deleted, and its auth key and media key cleared. Other fields sent in
            // the request are not applied in this branch.
            if (currentDevice.isPresent() && !currentAccountId.equals(newAccountId)) {
                Device device = currentDevice.get();

                deviceSubscriptionRepository.deleteInBatch(device.getDeviceSubscriptions());

                device.setAccount(entity.getAccount());
                device.setAuthkey(null);
                device.setMediaKey(null);

                return repository.save(device);
            } else {
                // The account is unchanged, or no stored row was found, so the request goes
                // through the generic save.
                return super.save(entity);
            }
        } else {
            // A creation request whose unique id already exists is resolved against that device
            // instead of inserting a second row.
            String uniqueId = entity.getUniqueId();
            if (StringUtils.isNotEmpty(uniqueId)) {
                Device existingDevice = repository.findByUniqueId(uniqueId);
                if (existingDevice != null) {
                    final Account currentDeviceAccount = existingDevice.getAccount();
                    // An unowned existing device is adopted: it takes the request's account and
                    // keeps any comment it already has.
                    if (currentDeviceAccount == null) {
                        existingDevice.setAccount(entity.getAccount());
                        if (StringUtils.isEmpty(existingDevice.getComment())) {
                            existingDevice.setComment(entity.getComment());
                        }

                        final List<DeviceSubscription> updatedDeviceSubscriptions = entity.getDeviceSubscriptions();
                        // Subscriptions sent in the request are pointed at the existing device
                        // before saving, so they attach to the stored row.
                        for (DeviceSubscription updatedDeviceSubscription : updatedDeviceSubscriptions) {
                            updatedDeviceSubscription.setDevice(existingDevice);
                        }
                        deviceSubscriptionRepository.saveAll(updatedDeviceSubscriptions);
                        existingDevice.setDeviceSubscriptions(updatedDeviceSubscriptions);

                        // The tags saved here are the existing device's own tags, not the tags
                        // sent in the request.
                        final List<DeviceTag> updatedDeviceTags = existingDevice.getDeviceTags();
                        deviceTagRepository.saveAll(updatedDeviceTags);
                        existingDevice.setDeviceTags(updatedDeviceTags);

                        return repository.save(existingDevice);
                    } else if (!currentDeviceAccount.equals(entity.getAccount())) {
                        throw new IllegalArgumentException(String.format("Device with %s has been already existed and assigned to %s", uniqueId, currentDeviceAccount));
                    } else {
                        // The same account already owns the device, so it is returned unchanged
                        // without a save.
                        return existingDevice;
                    }
                }
            }
            return super.save(entity);
        }
    }

    @RequestMapping(path = "/unique_id/list", method = RequestMethod.GET)
    public List<String> getUnattachedUniqueIds() {
        return repository.findAllUnattachedUniqueIds();
    }

    /**
     * Clears quick-bind credentials for each id and returns true only if every attempted cleanup
     * returned true. An empty list, or ids that are all missing or skipped, gives true.
     */
    @RequestMapping(path = "/state", method = RequestMethod.POST)
    public boolean updateState(@RequestBody List<Integer> ids) {
        Provider authenticatedProvider = ProviderAuthenticationResolver.getProvider();

        boolean result = true;

        for (Integer id : ids) {
            Optional<Device> maybeDevice = repository.findById(id);
            if (maybeDevice.isPresent()) {
                Device device = maybeDevice.get();
                // With no authenticated provider every found device is processed; otherwise only
                // devices whose provider equals that provider are processed.
                if (authenticatedProvider == null || device.getProvider().equals(authenticatedProvider)) {
                    result &= deviceManagementService.cleanDeviceQuickBindCredentials(device);
                }
            }
        }

        return result;
    }
}
