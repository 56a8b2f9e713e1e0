/*
 * Looks up tariffs by provider, by enabled flag, by main tariff through a link table and by
 * channel tag; the first three come from derived method names, the last two from native SQL.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;

public interface TarifRepository extends BaseRepository<Tarif, Integer> {

    List<Tarif> findByProviderAndEnabled(Provider provider, boolean enabled);

    List<Tarif> findByProviderIsNullAndEnabled(boolean enabled);

    List<Tarif> findAllByEnabled(boolean enabled);

    /**
     * Returns the tariffs linked as additionals to the given main tariff id with a matching
     * enabled flag; DISTINCT collapses repeats from several link rows.
     */
    @Query(nativeQuery = true, value = "SELECT DISTINCT t.* FROM tarif t INNER JOIN tarifs_additionals ta ON t.id = ta.additional_tarif_id WHERE ta.main_tarif_id = ?1 and t.enabled= ?2")
    List<Tarif> findByTarifAndEnabled(Integer tarif, boolean enabled);

    @Query(nativeQuery = true, value = "SELECT DISTINCT t.id FROM tarif t INNER JOIN tarif_channel_tag tct ON t.id = tct.tarif_id WHERE tct.channel_tag_id = ?1 and t.enabled= ?2")
    List<Integer> findTariffIdsByChannelTagIdAndEnabled(Integer finedChannelTag, boolean enabled);

}
