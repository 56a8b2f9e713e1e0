/*
 * Spring Data repository for free channels per provider and device type.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;

public interface ProviderFreeChannelRepository extends BaseRepository<ProviderFreeChannel, Integer> {
    /**
     * Counts rows without loading them; 0 means the pair has no free channels.
     */
    long countByProviderAndDeviceType(Provider provider, DeviceType deviceType);
}
