/*
 * Spring Data repository for right holders with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.RightHolder;

public interface RightHolderRepository extends BaseRepository<RightHolder, Integer> {
}
