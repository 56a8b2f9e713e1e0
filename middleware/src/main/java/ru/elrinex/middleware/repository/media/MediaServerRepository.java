/*
 * Spring Data repository for media servers with only the inherited operations.
 */
package ru.elrinex.middleware.repository.media;

import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.repository.BaseRepository;

public interface MediaServerRepository extends BaseRepository<MediaServer, Integer> {
}
