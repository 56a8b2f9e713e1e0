/*
 * Spring Data repository for EPG source channels, listed by their source.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;

public interface EpgSourceChannelRepository extends BaseRepository<EpgSourceChannel, Integer> {
    /**
     * Returns an empty list for a source without channels.
     */
    List<EpgSourceChannel> findBySource(EpgSource source);
}
