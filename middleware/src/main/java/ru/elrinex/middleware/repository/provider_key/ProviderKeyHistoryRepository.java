/*
 * Spring Data repository for the key history of providers.
 */
package ru.elrinex.middleware.repository.provider_key;

import java.util.List;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provider_key.ProviderKeyHistory;
import ru.elrinex.middleware.repository.BaseRepository;

public interface ProviderKeyHistoryRepository extends BaseRepository<ProviderKeyHistory, Integer> {
    /**
     * Matches the id only within that provider, so an id belonging to another provider returns
     * null.
     */
    ProviderKeyHistory findByProviderAndId(Provider provider, Integer id);

    /**
     * Newest change first.
     */
    List<ProviderKeyHistory> findByProviderOrderByChangedDesc(Provider provider);
}
