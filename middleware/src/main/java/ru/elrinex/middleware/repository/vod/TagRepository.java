/*
 * Stores tags using only the operations inherited from BaseRepository.
 */
package ru.elrinex.middleware.repository.vod;

import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.repository.BaseRepository;

public interface TagRepository extends BaseRepository<Tag, Integer> {
}
