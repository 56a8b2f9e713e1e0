/*
 * Spring Data repository for CAS types with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.CasType;

public interface CasTypeRepository extends BaseRepository<CasType, Integer> {
}
