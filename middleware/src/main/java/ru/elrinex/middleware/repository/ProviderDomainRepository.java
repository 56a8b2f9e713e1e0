/*
 * A Spring Data repository that finds a provider's domain and counts domains matching without
 * regard to case.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderDomain;

public interface ProviderDomainRepository extends BaseRepository<ProviderDomain, Integer> {
    ProviderDomain findByProvider(Provider provider);

    Integer countByDomainIgnoreCase(String Domain);
}
