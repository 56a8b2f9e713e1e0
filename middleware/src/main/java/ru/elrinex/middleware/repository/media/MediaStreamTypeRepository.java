/*
 * Spring Data repository for media stream types with only the inherited operations.
 */
package ru.elrinex.middleware.repository.media;

import ru.elrinex.middleware.model.media.MediaStreamType;
import ru.elrinex.middleware.repository.BaseRepository;

public interface MediaStreamTypeRepository extends BaseRepository<MediaStreamType, Integer> {
}
