/*
 * Spring Data repository for device subscriptions, with a native query for the tariffs in force at
 * a moment.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.DeviceSubscription;

/**
 * Both bounds are inclusive and a null stop means open-ended. A subscription stopping exactly at
 * the given date still counts, and a tariff held twice appears twice.
 */
public interface DeviceSubscriptionRepository extends BaseRepository<DeviceSubscription, Integer> {
    /**
     * Tariff ids of the device's subscriptions in force at the date, one per subscription.
     */
    @Query(value = "SELECT ds.tarif_id FROM device_subscription ds WHERE ds.device_id = ?1 AND ds.start <= ?2 AND (ds.stop >= ?2 OR ds.stop IS NULL)", nativeQuery = true)
    List<Integer> findAllTariffIdsByDeviceAndActive(Integer deviceId, Date date);
}
