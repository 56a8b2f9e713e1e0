/*
 * A Spring Data repository for channels, also exportable through ExportableRepository. It covers
 * lookups by logo, EPG source, display number, favorite group, tag and provider tariffs. It also
 * offers a guarded update that only ever raises a channel's EPG version.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.repository.elasticsearch.ExportableRepository;

public interface ChannelRepository extends BaseRepository<Channel, Integer>, ExportableRepository<Channel> {
    List<Channel> findByEnabledIsTrue();

    /**
     * Returns null when the channel table is empty, since SQL max over no rows is null; callers
     * computing the next number must handle that.
     */
    @Query("select max(c.displayNumber) from Channel c")
    Integer getMaxDisplayNumber();

    Channel findByLogo_Id(Integer rootLogoId);

    Long countByEpgSourceChannel(EpgSourceChannel epgSourceChannel);

    List<Channel> findAllByEpgSourceChannel(EpgSourceChannel epgSourceChannel);

    /**
     * DISTINCT guards against repeated ids when the join table holds the same channel more than
     * once for a group.
     */
    @Query(nativeQuery = true,
            value = "SELECT DISTINCT c.id " +
                    "FROM channel c " +
                    "INNER JOIN favorite_group_channel fgc " +
                    "ON c.id = fgc.channel_id " +
                    "WHERE fgc.favorite_group_id = ?1")
    List<Integer> findByFavoritesGroup(Integer favoritesGroupId);

    @Query(nativeQuery = true,
            value = "SELECT DISTINCT c.* " +
                    "FROM channel c " +
                    "INNER JOIN channel_tag_channel ctc " +
                    "ON c.id = ctc.channel_id " +
                    "WHERE ctc.channel_tag_id = ?1 " +
                    "AND c.enabled= ?2")
    List<Channel> findByChannelTagAndEnabled(Integer channelTagId, boolean enabled);

    /**
     * Walks channel to tag to tariff, and keeps channels reachable through any tariff of the given
     * provider or through a tariff with no provider at all. DISTINCT collapses channels reached
     * through several tags or tariffs.
     */
    @Query(nativeQuery = true,
            value = "SELECT DISTINCT c.id " +
                    "FROM channel c " +
                    "        INNER JOIN channel_tag_channel ctc " +
                    "ON c.id = ctc.channel_id " +
                    "        INNER JOIN tarif_channel_tag tct " +
                    "ON ctc.channel_tag_id = tct.channel_tag_id " +
                    "        INNER JOIN tarif t " +
                    "ON tct.tarif_id = t.id " +
                    "WHERE t.provider_id = ?1 " +
                    "OR t.provider_id IS NULL ")
    List<Integer> findAllAvailableForProvider(Integer providerId);

    @Query(value = "SELECT ch.id FROM channel ch", nativeQuery = true)
    List<Integer> findAllChannels();

    Channel findFirstByDisplayNumber(Integer displayNumber);

    Integer countByTextNameIgnoreCase(String channelName);

    /**
     * Updates only when the new version is higher, treating a null stored version as 0, and
     * returns the affected row count. For example, stored 5 and new 7 returns 1, while stored 5
     * and new 5 returns 0, as does an unknown channel id.
     */
    @Modifying
    @Transactional
    @Query(nativeQuery = true,
            value = "UPDATE channel SET epg_version = :epgVersion WHERE id = :channelId AND COALESCE(epg_version, 0) < :epgVersion")
    int updateEpgVersionForChannel(@Param("channelId") Integer channelId, @Param("epgVersion") Long epgVersion);
}
