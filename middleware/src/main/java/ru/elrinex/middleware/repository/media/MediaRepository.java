/*
 * Spring Data repository for media items, listed per channel.
 */
package ru.elrinex.middleware.repository.media;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.repository.BaseRepository;

public interface MediaRepository extends BaseRepository<Media, Integer> {
    /**
     * Filtering to one channel id returns each media once, and ordering by id keeps the result
     * stable.
     */
    @Query("SELECT m FROM Media m JOIN m.channels c WHERE c.id = ?1 ORDER BY m.id")
    List<Media> findAllByChannelId(Integer channelId);
}
