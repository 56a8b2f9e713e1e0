/*
 * A Spring Data repository for providers: lookup by logo id or auth key, and lists filtered by the
 * enabled flag and by display in the provider list.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.Provider;

public interface ProviderRepository extends BaseRepository<Provider, Integer> {
    Provider findByLogo_Id(Integer rootLogoId);

    /**
     * Returns a single Provider, so more than one provider with the same authkey makes the query
     * fail instead of choosing one.
     */
    @Query("FROM Provider WHERE authkey = ?1")
    Provider findByAuthKey(String authKey);

    List<Provider> findAllByEnabled(boolean enabled);

    /**
     * Both flags must be true; a provider that is enabled but hidden from the list is left out.
     */
    List<Provider> findAllByEnabledTrueAndDisplayInProviderListTrue();

}
