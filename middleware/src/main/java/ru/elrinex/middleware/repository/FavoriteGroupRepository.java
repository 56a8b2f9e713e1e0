/*
 * A Spring Data repository for favorite groups: it fetches groups that contain given channels
 * together with their channel lists, and reads the highest position.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import ru.elrinex.middleware.model.FavoriteGroup;

public interface FavoriteGroupRepository extends BaseRepository<FavoriteGroup, Integer> {
    /**
     * The subquery picks groups containing any of the given channels, and the outer JOIN FETCH
     * then loads every channel of those groups, not just the matching ones. DISTINCT removes the
     * repeated group rows that the fetch join produces.
     */
    @Query("SELECT DISTINCT f FROM FavoriteGroup f JOIN FETCH f.channels WHERE f.id IN " +
            "(SELECT f1.id FROM FavoriteGroup f1 INNER JOIN f1.channels c WHERE c.id IN (:channelsIds))")
    List<FavoriteGroup> findByChannelsWithChannels(@Param("channelsIds") List<Integer> channelsIds);

    /**
     * Returns null when there are no groups.
     */
    @Query("select max(c.position) from FavoriteGroup c")
    Integer getMaxOrderPosition();

}
