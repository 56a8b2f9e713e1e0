/*
 * Spring Data repository for right-holder contracts with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.RightHolderContract;

public interface RightHolderContractRepository extends BaseRepository<RightHolderContract, Integer> {
}
