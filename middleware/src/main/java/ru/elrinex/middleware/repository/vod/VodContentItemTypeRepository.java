/*
 * Stores VOD content item types using only the operations inherited from BaseRepository.
 */
package ru.elrinex.middleware.repository.vod;

import ru.elrinex.middleware.model.vod.VodContentItemType;
import ru.elrinex.middleware.repository.BaseRepository;

public interface VodContentItemTypeRepository extends BaseRepository<VodContentItemType, Integer> {
}
