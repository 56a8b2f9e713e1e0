/*
 * Stores tag lists using only the operations inherited from BaseRepository.
 */
package ru.elrinex.middleware.repository.vod;

import ru.elrinex.middleware.model.vod.TagList;
import ru.elrinex.middleware.repository.BaseRepository;

public interface TagListRepository extends BaseRepository<TagList, Integer> {
}
