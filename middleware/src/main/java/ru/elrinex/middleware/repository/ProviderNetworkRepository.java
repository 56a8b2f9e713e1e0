/*
 * A Spring Data repository for provider networks: a list sorted by network in descending order,
 * exact lookup by network, the first network of a provider, and a case-insensitive count.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderNetwork;

public interface ProviderNetworkRepository extends BaseRepository<ProviderNetwork, Integer> {
    /**
     * network is compared as a string, so the order is lexicographic, not numeric.
     */
    List<ProviderNetwork> findAllByOrderByNetworkDesc();

    ProviderNetwork findByNetwork(String network);

    /**
     * Returns one network even when a provider has several, so which one comes back is not fixed
     * by the method.
     */
    ProviderNetwork findFirstByProvider(Provider provider);

    Integer countByNetworkIgnoreCase(String network);
}
