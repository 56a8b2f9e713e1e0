/*
 * Reads remote devices and device authorities from the entity cache storage, keyed by a device's
 * unique id. A remote device lookup can be marked required, in which case a cache miss loads the
 * Device through the repository, asks the cache manager to rebuild its entry, and reads the cache
 * again; authorities are only stored and fetched, with no reload.
 */
package ru.elrinex.middleware.repository.cache;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.device.RemoteDevice;
import ru.elrinex.middleware.util.cache.EntityCacheManager;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Component
public class RemoteDeviceCacheRepository {
    private final static Logger logger = LogManager.getLogger(RemoteDeviceCacheRepository.class);

    private final EntityCacheManager entityCacheManager;
    private final EntityCacheStorage entityCacheStorage;
    private final DeviceRepository deviceRepository;

    public RemoteDeviceCacheRepository(EntityCacheManager entityCacheManager, EntityCacheStorage entityCacheStorage, DeviceRepository deviceRepository) {
        this.entityCacheManager = entityCacheManager;
        this.entityCacheStorage = entityCacheStorage;
        this.deviceRepository = deviceRepository;
    }

    /**
     * Plain cache read: a miss returns null without any reload.
     */
    public RemoteDevice getRemoteDevice(String uniqueId) {
        return getRemoteDevice(uniqueId, false);
    }

    public RemoteDevice getRemoteDevice(String uniqueId, boolean required) {
        RemoteDevice remoteDevice = entityCacheStorage.getRemoteDevice(uniqueId);
        // Without required, a miss is returned as null.
        if (remoteDevice == null && required) {
            Device device = deviceRepository.findByUniqueId(uniqueId);
            // No device with this unique id in the repository means nothing to cache, so the
            // result is null.
            if (device == null) {
                return null;
            }

            entityCacheManager.refreshRemoteDevice(device);
            remoteDevice = entityCacheStorage.getRemoteDevice(uniqueId);
            // The refresh placed no entry under this id; the case is logged and reported as null.
            if (remoteDevice == null) {
                logger.warn("Remote device is required, but not found in cache after refresh.");
                return null;
            }
        }

        return remoteDevice;
    }

    /**
     * Stores authorities directly in the cache storage; getDeviceAuthorities reads them back under
     * the same unique id.
     */
    public void putDeviceAuthorities(String uniqueId, List<? extends GrantedAuthority> authorities) {
        entityCacheStorage.putDeviceAuthorities(uniqueId, authorities);
    }

    public List<? extends GrantedAuthority> getDeviceAuthorities(String uniqueId) {
        return entityCacheStorage.getDeviceAuthorities(uniqueId);
    }
}
