/*
 * Forwards to EntityCacheStorage, which holds two activation lookups: activation token to
 * ActivationDeviceInfo, and device unique id to activation token. Each method is a single direct
 * call, so keeping the two lookups in step, for example removing a token's info together with the
 * device's token entry, is left to callers.
 */
package ru.elrinex.middleware.repository.cache;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.util.cache.EntityCacheStorage;
import ru.elrinex.middleware.util.cache.entity.ActivationDeviceInfo;

/**
 * Репозиторий для сохранения токенов и данных по активации нового устройства.
 */
@Component
public class DeviceActivationCacheRepository {

    private static final Logger logger = LogManager.getLogger(DeviceActivationCacheRepository.class);

    private final EntityCacheStorage entityCacheStorage;

    @Autowired
    public DeviceActivationCacheRepository(EntityCacheStorage entityCacheStorage) {
        this.entityCacheStorage = entityCacheStorage;
    }

    public ActivationDeviceInfo getActivationDeviceInfo(String activationToken) {
        return entityCacheStorage.getActivationDeviceInfo(activationToken);
    }

    public void addActivationDeviceInfo(String activationToken, ActivationDeviceInfo activationDeviceInfo) {
        entityCacheStorage.putActivationDeviceInfo(activationToken, activationDeviceInfo);
    }

    public void removeActivationDeviceInfo(String activationToken) {
        entityCacheStorage.removeActivationDeviceInfo(activationToken);
    }

    /**
     * Gives the token stored for a device, which can then be used as the key for
     * getActivationDeviceInfo.
     */
    public String getActivationToken(String deviceUniqueId) {
        return entityCacheStorage.getActivationToken(deviceUniqueId);
    }

    /**
     * Storing a token here stores no ActivationDeviceInfo; addActivationDeviceInfo must be called
     * separately.
     */
    public void addActivationToken(String deviceUniqueId, String activationToken) {
        entityCacheStorage.putActivationToken(deviceUniqueId, activationToken);
    }

    public void removeActivationToken(String deviceUniqueId) {
        entityCacheStorage.removeActivationToken(deviceUniqueId);
    }

}
