/*
 * A Spring Data repository for devices, combining derived lookups by identifiers, provider,
 * account and device type with native queries. The native queries cover active subscriptions,
 * WebSocket connection flags and tariff-based device selection. It offers both entity results and
 * id-only or unique_id-only projections of the same criteria.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;

public interface DeviceRepository extends BaseRepository<Device, Integer> {
    Device findByUniqueId(String uniqueId);

    Device findByAuthkey(String authkey);

    Device findByMediaKey(String mediaKey);

    /**
     * Devices whose lastOnline is at or after the given date; the count variant below uses the
     * same rule per provider.
     */
    List<Device> findByLastOnlineGreaterThanEqual(Date date);

    List<Device> findByDeviceTypeAndLastOnlineGreaterThanEqual(DeviceType deviceType, Date date);

    List<Device> findAllByProvider(Provider provider);

    List<Device> findAllByDeviceType_Id(Integer deviceTypeId);

    List<Device> findAllByProvider_Id(Integer providerId);

    List<Device> findAllByAccount_Id(Integer accountId);

    Optional<Device> findByIdAndAccount_Id(Integer id, Integer accountId);

    List<Device> findAllByDeviceType_IdIn(List<Integer> deviceTypeIds);

    List<Device> findAllByProvider_IdIn(List<Integer> providerIds);

    List<Device> findAllByAccount_IdIn(List<Integer> accountIds);

    List<Device> findAllByIdIn(List<Integer> ids);

    List<Device> findByProviderAndLastOnlineGreaterThanEqual(Provider provider, Date date);


    Integer countAllByProvider(Provider provider);

    Integer countByProviderAndLastOnlineGreaterThanEqual(Provider provider, Date date);

    /**
     * Device ids from device_subscription whose period covers now, with a null stop meaning
     * open-ended; ids repeat when a device has several active subscriptions.
     */
    @Query(value = "SELECT ds.device_id FROM device_subscription ds WHERE ds.start <= current_timestamp AND (ds.stop >= current_timestamp OR ds.stop IS NULL)", nativeQuery = true)
    List<Integer> findAllActiveForNow();

    @Query(value = "SELECT d.id FROM device d WHERE d.ws_connected IS TRUE", nativeQuery = true)
    List<Integer> findAllWsConnected();

    /**
     * Bulk native update that clears every ws_connected flag in one statement, bypassing entity
     * state, so Device instances already loaded keep their old flag.
     */
    @Transactional
    @Modifying
    @Query(value = "UPDATE device SET ws_connected = FALSE WHERE ws_connected IS TRUE", nativeQuery = true)
    void disableAllWSConnected();

    /**
     * unique_id values of devices not attached to any account.
     */
    @Query(value = "SELECT d.unique_id FROM device d WHERE d.account_id IS NULL", nativeQuery = true)
    List<String> findAllUnattachedUniqueIds();

    @Query(value = "SELECT d.id FROM device d", nativeQuery = true)
    List<Integer> findAllDevices();

    /**
     * A device matches when its account subscribes to the tariff or when the device has its own
     * subscription to it. The subqueries ignore subscription start and stop, so past and future
     * subscriptions count too.
     */
    @Query(value = "select d.unique_id from device d " +
            "where d.account_id in (select account_id from account_subscription where tarif_id = :tariffId) " +
            "or d.id in (select device_id from device_subscription where tarif_id = :tariffId)",
            nativeQuery = true)
    List<String> findDeviceUniqueIdsByTarifId(
            @Param("tariffId") Integer tariffId);

    @Query(value = "select d.unique_id from device d " +
            "where d.account_id = :accountId",
            nativeQuery = true)
    List<String> findDeviceUniqueIdsByAccountId(
            @Param("accountId") Integer accountId);

    /**
     * Same selection rule as findDeviceUniqueIdsByTarifId, but returns the full Device entities.
     */
    @Query(value = "select d.* from device d " +
            "where d.account_id in (select account_id from account_subscription where tarif_id = :tariffId) " +
            "or d.id in (select device_id from device_subscription where tarif_id = :tariffId)",
            nativeQuery = true)
    List<Device> findDevicesByTarifId(@Param("tariffId") Integer tariffId);
}
