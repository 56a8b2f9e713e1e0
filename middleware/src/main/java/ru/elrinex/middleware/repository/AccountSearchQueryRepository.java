/*
 * Spring Data repository for per-account search history rows. Besides lookups by account, it caps
 * each account's history by treating every row past the 100 most recently updated as outdated.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSearchQuery;

public interface AccountSearchQueryRepository extends BaseRepository<AccountSearchQuery, Integer> {

    @Query("SELECT a FROM AccountSearchQuery a WHERE a.account.id = :accountId")
    List<AccountSearchQuery> findByAccountId(@Param("accountId") int accountId);

    List<AccountSearchQuery> findByAccountAndValueIgnoreCase(Account account, String value);

    /**
     * OFFSET 100 skips the newest 100 rows. An account with 130 rows gets back the 30 oldest ids,
     * and one with 100 or fewer gets none.
     */
    @Query(nativeQuery = true, value = "SELECT account_search_query.id FROM account_search_query WHERE account_id = :accountId ORDER BY updated DESC OFFSET 100")
    List<Integer> findOutdated(@Param("accountId") int accountId);

    @Transactional
    @Modifying
    @Query(nativeQuery = true, value = "DELETE FROM account_search_query WHERE id IN (SELECT id FROM account_search_query WHERE account_id = :accountId ORDER BY updated DESC OFFSET 100)")
    void deleteOutdated(@Param("accountId") int accountId);
}
