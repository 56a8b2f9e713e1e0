/*
 * Spring Data repository for account subscriptions, with a native query for the tariffs in force
 * at a moment.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.AccountSubscription;

/**
 * Both bounds are inclusive, and a null stop means open-ended. A subscription with start Jan 1 and
 * stop null is active today. Two subscriptions on one tariff return its id twice.
 */
public interface AccountSubscriptionRepository extends BaseRepository<AccountSubscription, Integer> {
    /**
     * Tariff ids of the account's subscriptions in force at the date, one per subscription.
     */
    @Query(value = "SELECT asub.tarif_id FROM account_subscription asub WHERE asub.account_id = ?1 AND asub.start <= ?2 AND (asub.stop >= ?2 OR asub.stop IS NULL)", nativeQuery = true)
    List<Integer> findAllTariffIdsByAccountAndActive(Integer accountId, Date date);
}
