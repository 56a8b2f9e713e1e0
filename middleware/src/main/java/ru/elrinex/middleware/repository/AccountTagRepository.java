/*
 * Spring Data repository for account tags with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.AccountTag;

public interface AccountTagRepository extends BaseRepository<AccountTag, Integer> {
}
