/*
 * Finds or creates the stored device type for a reported set-top box and keeps its class, name,
 * model and vendor in step with the report. getDeviceType first resolves the class through
 * getDeviceTypeClass. It then tries model and vendor, then the normalized type string, and only
 * then takes a lock to look again and build a new type. Each candidate passes through
 * updateDeviceType, whose result decides whether it is saved. The class lock is released before
 * the type lock is taken, so the two are never held together.
 */
package ru.elrinex.middleware.services.device;

import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.device.DeviceTypeClass;
import ru.elrinex.middleware.repository.DeviceTypeClassRepository;
import ru.elrinex.middleware.repository.DeviceTypeRepository;

@Component
public class DeviceTypeResolver {

    private final DeviceTypeRepository deviceTypeRepository;
    private final DeviceTypeClassRepository deviceTypeClassRepository;
    /**
     * Serializes the re-check and creation of device types among callers of this instance; as a
     * JVM lock it has no effect on other processes.
     */
    private final ReentrantLock deviceTypeReentrantLock = new ReentrantLock();
    private final ReentrantLock deviceTypeClassReentrantLock = new ReentrantLock();

    public DeviceTypeResolver(
            DeviceTypeRepository deviceTypeRepository,
            DeviceTypeClassRepository deviceTypeClassRepository
    ) {
        this.deviceTypeRepository = deviceTypeRepository;
        this.deviceTypeClassRepository = deviceTypeClassRepository;
    }

    /**
     * When updateRequired is false, changes land on the returned object without a save, except in
     * the raw-spelling case noted below, and a new type is returned unsaved.
     * remoteDevice.getDeviceType() must be non-null, since it is trimmed before any lookup.
     */
    public DeviceType getDeviceType(RemoteDevice remoteDevice, boolean updateRequired) {
        final DeviceTypeClass deviceTypeClass = getDeviceTypeClass(remoteDevice);
        final String deviceTypeName = remoteDevice.getDisplayName();
        final String deviceTypeDeviceType = remoteDevice.getDeviceType();
        // For example, " S605 " becomes "s605". The raw value is still used for the raw-spelling
        // lookups below.
        final String correctDeviceTypeDeviceType = deviceTypeDeviceType.trim().toLowerCase();

        // A model-and-vendor match wins outright; the type string is then not consulted.
        DeviceType correctDeviceType = findByModelAndVendor(remoteDevice);
        if (correctDeviceType != null) {
            boolean changed = updateDeviceType(deviceTypeName, deviceTypeClass, remoteDevice, correctDeviceType);
            if (updateRequired && changed) {
                return deviceTypeRepository.save(correctDeviceType);
            }
            return correctDeviceType;
        }

        correctDeviceType = findByDeviceType(correctDeviceTypeDeviceType);
        if (correctDeviceType != null) {
            boolean changed = updateDeviceType(deviceTypeName, deviceTypeClass, remoteDevice, correctDeviceType);
            if (updateRequired && changed) {
                correctDeviceType = deviceTypeRepository.save(correctDeviceType);
            }

            // A distinct record may also exist under the raw spelling, e.g. "S605" beside "s605";
            // if so, that one is updated and returned instead, and saved whenever it changed,
            // whatever updateRequired says.
            final DeviceType requestedDeviceType = findByDeviceType(deviceTypeDeviceType);
            if (requestedDeviceType == null) {
                return correctDeviceType;
            } else {
                if (correctDeviceType.equals(requestedDeviceType)) {
                    return correctDeviceType;
                }

                changed = updateDeviceType(deviceTypeName, deviceTypeClass, remoteDevice, requestedDeviceType);
                if (changed) {
                    return deviceTypeRepository.save(requestedDeviceType);
                }
                return requestedDeviceType;
            }
        }

        // The normalized lookup is repeated under the lock because another caller may have created
        // that record since the unlocked check.
        deviceTypeReentrantLock.lock();
        try {
            final DeviceType storedDeviceType = findByDeviceType(correctDeviceTypeDeviceType);
            if (storedDeviceType != null) {
                boolean changed = updateDeviceType(deviceTypeName, deviceTypeClass, remoteDevice, storedDeviceType);
                if (updateRequired && changed) {
                    return deviceTypeRepository.save(storedDeviceType);
                }
                return storedDeviceType;
            }

            // Only a raw-spelling record exists: a new type is built from it with the normalized
            // name and filled from the report; the raw-spelling record is not passed to
            // updateDeviceType.
            final DeviceType deviceType = findByDeviceType(deviceTypeDeviceType);
            if (deviceType != null) {
                final DeviceType newCorrectDeviceType = new DeviceType(deviceType, correctDeviceTypeDeviceType);
                updateDeviceType(deviceTypeName, deviceTypeClass, remoteDevice, newCorrectDeviceType);
                if (updateRequired) {
                    return deviceTypeRepository.save(newCorrectDeviceType);
                }
                return newCorrectDeviceType;
            }

            // The pattern runs on the normalized string, so "s605" gives true and "x100" false,
            // and that flag goes to the new type's constructor.
            final Matcher m = RemoteDeviceMapper.PATTERN_TVIP_DEVICE_TYPE.matcher(correctDeviceTypeDeviceType);
            final DeviceType newCorrectDeviceType = new DeviceType(correctDeviceTypeDeviceType, m.find());
            updateDeviceType(deviceTypeName, deviceTypeClass, remoteDevice, newCorrectDeviceType);
            if (!updateRequired) {
                return newCorrectDeviceType;
            }
            return deviceTypeRepository.save(newCorrectDeviceType);
        } finally {
            deviceTypeReentrantLock.unlock();
        }
    }

    /**
     * Null unless both model and vendor are set; RemoteDevice hands them over trimmed and
     * lower-cased.
     */
    private DeviceType findByModelAndVendor(RemoteDevice remoteDevice) {
        final String deviceModel = remoteDevice.getModel();
        final String deviceVendor = remoteDevice.getVendor();
        if (deviceModel != null && deviceVendor != null) {
            return deviceTypeRepository.findByModelIgnoreCaseAndVendorIgnoreCase(deviceModel, deviceVendor);
        }
        return null;
    }

    private DeviceType findByDeviceType(String deviceTypeName) {
        return deviceTypeRepository.findByDeviceType(deviceTypeName);
    }

    /**
     * Returns true only when the class or the name changed, and callers save only on true. The
     * class is replaced by a differing reported one; the name is filled only while empty, never
     * overwritten. Model and vendor are overwritten whenever reported but do not set the flag, so
     * they alone never trigger a save here.
     */
    private boolean updateDeviceType(
            String deviceTypeName,
            DeviceTypeClass deviceTypeClass,
            RemoteDevice remoteDevice,
            DeviceType deviceType
    ) {
        boolean changed = false;
        if (deviceType != null) {
            final DeviceTypeClass existingDeviceTypeClass = deviceType.getDeviceTypeClass();
            if (deviceTypeClass != null && !deviceTypeClass.equals(existingDeviceTypeClass)) {
                deviceType.setDeviceTypeClass(deviceTypeClass);
                changed = true;
            }
            if (StringUtils.isNotEmpty(deviceTypeName) && StringUtils.isEmpty(deviceType.getName())) {
                deviceType.setName(deviceTypeName);
                changed = true;
            }
            if (StringUtils.isNotEmpty(remoteDevice.getModel())) {
                deviceType.setModel(remoteDevice.getModel());
            }
            if (StringUtils.isNotEmpty(remoteDevice.getVendor())) {
                deviceType.setVendor(remoteDevice.getVendor());
            }
        }
        return changed;
    }

    /**
     * Returns null for an absent or empty class name, which leaves the type's class as it is;
     * otherwise " STB " is looked up as "stb", and a missing class is created and saved whether or
     * not the caller saves the type.
     */
    private DeviceTypeClass getDeviceTypeClass(RemoteDevice remoteDevice) {
        final String deviceTypeClassName = remoteDevice.getDeviceClass();
        if (StringUtils.isEmpty(deviceTypeClassName)) {
            return null;
        }

        final String correctDeviceTypeClassName = deviceTypeClassName.trim().toLowerCase();
        final DeviceTypeClass existingDeviceTypeClass = deviceTypeClassRepository.findByName(correctDeviceTypeClassName);
        if (existingDeviceTypeClass != null) {
            return existingDeviceTypeClass;
        }

        deviceTypeClassReentrantLock.lock();
        try {
            // Repeated under the lock so concurrent first sightings of one name create a single
            // row from this instance.
            final DeviceTypeClass deviceTypeClass = deviceTypeClassRepository.findByName(correctDeviceTypeClassName);
            if (deviceTypeClass != null) {
                return deviceTypeClass;
            }

            final DeviceTypeClass newDeviceTypeClass = new DeviceTypeClass();
            newDeviceTypeClass.setName(correctDeviceTypeClassName);
            return deviceTypeClassRepository.save(newDeviceTypeClass);
        } finally {
            deviceTypeClassReentrantLock.unlock();
        }
    }
}
