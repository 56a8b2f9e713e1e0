/*
 * A Spring Data repository for channel tags, linking them to tariffs and channels through join
 * tables with an enabled filter, plus a bulk lookup by ids.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

import ru.elrinex.middleware.model.ChannelTag;

public interface ChannelTagRepository extends BaseRepository<ChannelTag, Integer> {
    /**
     * Returns the full tag rows reachable from one tariff that match the enabled flag; DISTINCT
     * removes duplicate join rows.
     */
    @Query(nativeQuery = true,
            value = "SELECT DISTINCT ct.* " +
                    "FROM channel_tag ct " +
                    "INNER JOIN tarif_channel_tag tct " +
                    "ON ct.id = tct.channel_tag_id " +
                    "WHERE tct.tarif_id = ?1 " +
                    "and ct.enabled= ?2")
    List<ChannelTag> findByTarifAndEnabled(Integer tarifId, boolean enabled);

    /**
     * Returns only the ids of tags attached to one channel that match the enabled flag.
     */
    @Query(nativeQuery = true,
            value = "SELECT DISTINCT ct.id " +
                    "FROM channel_tag ct " +
                    "INNER JOIN channel_tag_channel ctc " +
                    "ON ct.id = ctc.channel_tag_id " +
                    "WHERE ctc.channel_id = ?1 " +
                    "and ct.enabled= ?2")
    List<Integer> findByChannelAndEnabled(Integer channelId, boolean enabled);

    List<ChannelTag> findAllByIdIn(List<Integer> ids);
}
