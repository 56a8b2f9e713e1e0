/*
 * Spring Data repository for tariff tags with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.TarifTag;

public interface TarifTagRepository extends BaseRepository<TarifTag, Integer> {
}
