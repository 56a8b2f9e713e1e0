package ru.elrinex.middleware.util.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;

/**
 * The cached free tariffs of the providers' devices by device type, as the provider editor's free
 * channel rows refresh them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EntityCacheManagerTest {

    @Autowired
    private EntityCacheManager entityCacheManager;
    @Autowired
    private EntityCacheStorage entityCacheStorage;
    @Autowired
    private EntityCacheKeyGenerator entityCacheKeyGenerator;

    /**
     * Two providers give one device type the same two free tariffs, which the cache keeps once; the
     * first provider moves one of them to another device type.
     */
    @Test
    void freeChannelMovedToAnotherDeviceTypeLeavesTheSameTariffsOfAnotherProvider() {
        // ids of no stored row: saving a tariff would start a rebuild of the whole tariff cache
        int id = Integer.MAX_VALUE - new Random().nextInt(1000000) * 10;
        Provider first = new Provider();
        first.setId(id);
        Provider second = new Provider();
        second.setId(id - 1);
        DeviceType oldType = new DeviceType();
        oldType.setId(id - 2);
        DeviceType newType = new DeviceType();
        newType.setId(id - 3);
        List<Tarif> tariffs = List.of(new Tarif(), new Tarif());
        tariffs.get(0).setId(id - 4);
        tariffs.get(1).setId(id - 5);
        List<ProviderFreeChannel> rows = new ArrayList<>();
        for (Provider provider : List.of(first, second)) {
            for (Tarif tarif : tariffs) {
                ProviderFreeChannel row = new ProviderFreeChannel();
                row.setProvider(provider);
                row.setDeviceType(oldType);
                row.setTarif(tarif);
                rows.add(row);
            }
        }
        entityCacheManager.refreshTariffsCacheByProviderFreeChannels(rows, null);
        String secondKey = entityCacheKeyGenerator.generateProviderFreeChannelKey(second.getId(), oldType.getId());

        rows.get(1).setDeviceType(newType);
        entityCacheManager.refreshTariffsCacheByProviderFreeChannels(List.of(rows.get(1)), oldType.getId());

        assertEquals(Set.of(tariffs.get(0).getId(), tariffs.get(1).getId()),
                new HashSet<>(entityCacheStorage.getTariffs(entityCacheStorage.getTariffsHash(secondKey))));
        assertNull(entityCacheStorage.getTariffsHash(entityCacheKeyGenerator.generateProviderFreeChannelKey(first.getId(), oldType.getId())));
    }
}
