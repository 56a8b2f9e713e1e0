/*
 * Spring Data repository for EPG events, with counting, listing and bulk deletion over a time
 * window of one channel.
 */
package ru.elrinex.middleware.repository;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;

/**
 * deleteForChannelBetweenDates is a bulk JPQL delete that bypasses the persistence context, so
 * event entities already loaded in the session stay in memory after it runs.
 */
public interface EpgSourceEventRepository extends BaseRepository<EpgSourceEvent, Long> {
    /**
     * Derived After/Before bounds are strict, unlike the inclusive bounds of the queries below. An
     * event starting exactly at startDate is listed and deleted there but not counted here.
     */
    Long countByEpgSourceChannelAndStartAfterAndStopBefore(EpgSourceChannel epgSourceChannel, Date startDate, Date stopDate);

    /**
     * Events of the channel lying wholly within the window, by start.
     */
    @Query("FROM EpgSourceEvent WHERE epgSourceChannel = :channel AND start >= :start AND stop <= :stop ORDER BY start")
    List<EpgSourceEvent> findForChannelBetweenDates(@Param("channel") EpgSourceChannel channel, @Param("start") Date start, @Param("stop") Date stop);

    /**
     * Deletes the events findForChannelBetweenDates returns.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM EpgSourceEvent WHERE epgSourceChannel = :channel AND start >= :start AND stop <= :stop")
    void deleteForChannelBetweenDates(@Param("channel") EpgSourceChannel channel, @Param("start") Date start, @Param("stop") Date stop);
}
