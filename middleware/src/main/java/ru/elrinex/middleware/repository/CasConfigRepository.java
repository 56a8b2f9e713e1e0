/*
 * Spring Data repository for CAS configurations with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.CasConfig;

public interface CasConfigRepository extends BaseRepository<CasConfig, Integer> {
}
