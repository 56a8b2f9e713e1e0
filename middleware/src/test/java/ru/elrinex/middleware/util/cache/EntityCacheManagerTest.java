package ru.elrinex.middleware.util.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;
import ru.elrinex.middleware.repository.DeviceTypeRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.TarifRepository;
import ru.elrinex.middleware.repository.TarifTagRepository;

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
    @Autowired
    private ProviderRepository providerRepository;
    @Autowired
    private DeviceTypeRepository deviceTypeRepository;
    @Autowired
    private TarifTagRepository tarifTagRepository;
    @Autowired
    private TarifRepository tarifRepository;

    /**
     * Two providers give one device type the same two free tariffs, which the cache keeps once; the
     * first provider moves one of them to another device type.
     */
    @Test
    void freeChannelMovedToAnotherDeviceTypeLeavesTheSameTariffsOfAnotherProvider() {
        String name = "free-" + UUID.randomUUID();
        Provider first = provider(name + "-1");
        Provider second = provider(name + "-2");
        DeviceType oldType = deviceType(name + "-old");
        DeviceType newType = deviceType(name + "-new");
        List<Tarif> tariffs = List.of(tarif(first, name + "-a"), tarif(first, name + "-b"));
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

    private Provider provider(String name) {
        Provider provider = new Provider();
        provider.setProviderName(name);
        provider.setDisplayName(name);
        provider.setEnabled(true);
        return providerRepository.save(provider);
    }

    private DeviceType deviceType(String name) {
        DeviceType deviceType = new DeviceType();
        deviceType.setDeviceType(name);
        return deviceTypeRepository.save(deviceType);
    }

    private Tarif tarif(Provider provider, String name) {
        TarifTag tag = new TarifTag();
        tag.setName(name);
        tag.setEnabled(true);
        tag.setProvider(provider);
        Tarif tarif = new Tarif();
        tarif.setName(name);
        tarif.setTag(tarifTagRepository.save(tag));
        tarif.setProvider(provider);
        tarif.setEnabled(true);
        return tarifRepository.save(tarif);
    }
}
