/*
 * Immutable holder of a request's provider and its matched network; either may be null.
 * MediaService keeps multicast only when the network is set and the provider has the device
 * provider's id.
 */
package ru.elrinex.middleware.services.provider;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderNetwork;

/**
 * The provider a request belongs to, and the provider network it came from (null when no network
 * matched).
 */
public class ProviderMatch {

    private final Provider provider;
    private final ProviderNetwork providerNetwork;

    public ProviderMatch(Provider provider, ProviderNetwork providerNetwork) {
        this.provider = provider;
        this.providerNetwork = providerNetwork;
    }

    public Provider getProvider() {
        return provider;
    }

    public ProviderNetwork getProviderNetwork() {
        return providerNetwork;
    }

    @Override
    public String toString() {
        return "ProviderMatch{" +
                "provider=" + provider +
                ", providerNetwork=" + providerNetwork +
                '}';
    }
}
