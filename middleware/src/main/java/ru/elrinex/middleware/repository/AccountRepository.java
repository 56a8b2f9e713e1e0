/*
 * A Spring Data repository for accounts, combining JPQL, native SQL and derived queries for lookup
 * by provider, login, password or a hashed legacy key, plus a count used to compare logins without
 * regard to case.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;

public interface AccountRepository extends BaseRepository<Account, Integer> {
    /**
     * Returns a single Account, so more than one match under the same provider, login and password
     * makes Spring Data raise an error rather than pick one.
     */
    @Query("FROM Account WHERE provider=?1 AND login=?2 AND password=?3")
    Account findByProviderLoginPassword(Provider provider, String login, String password);

    @Query("FROM Account WHERE login=?1 AND password=?2")
    List<Account> findByLoginPassword(String login, String password);

    @Query("FROM Account WHERE password=?1")
    List<Account> findByPassword(String password);

    /**
     * LIMIT 1 without ORDER BY returns an arbitrary match when several providers share the same
     * login and password.
     */
    @Query(value = "SELECT * FROM account a WHERE a.login=?1 AND a.password=?2 LIMIT 1", nativeQuery = true)
    Account findAnyByLoginPassword(String login, String password);

    /**
     * Matches the MD5 of provider_id, login and password joined by hyphens. For example, provider
     * 3, login "abc" and password "p" hash the string "3-abc-p".
     */
    @Query(value = "SELECT * FROM account a WHERE MD5(a.provider_id||'-'||a.login||'-'||a.password)=?", nativeQuery = true)
    List<Account> findByLegacyAuthKeyAndLogin(String authKey);

    /**
     * Same scheme as above, but uses the account's numeric id in place of the login, e.g.
     * "3-17-p".
     */
    @Query(value = "SELECT * FROM account a WHERE MD5(a.provider_id||'-'||a.id||'-'||a.password)=?", nativeQuery = true)
    List<Account> findByLegacyAuthKeyAndLocalId(String authKey);

    @Query("FROM Account WHERE provider=?1 AND login=?2")
    List<Account> findByProviderLogin(Provider provider, String login);

    List<Account> findByProvider(Provider provider);

    List<Account> findAllByEnabledIsTrue();

    /**
     * Returns account ids from account_subscription whose period covers now, where a null stop
     * means open-ended; there is no DISTINCT, so one id repeats once per active subscription.
     */
    @Query(value = "SELECT asub.account_id FROM account_subscription asub WHERE asub.start <= current_timestamp AND (asub.stop >= current_timestamp OR asub.stop IS NULL)", nativeQuery = true)
    List<Integer> findAllActiveForNow();

    Integer countByLoginIgnoreCaseAndProvider(String login, Provider provider);
}
