/*
 * A Spring Data repository for EPG events, also exportable, with counts and bulk deletes of events
 * that stopped before a date, window queries per channel or across all channels, and a
 * Specification factory filtering by channel and EPG version.
 */
package ru.elrinex.middleware.repository;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.repository.elasticsearch.ExportableRepository;

public interface EpgEventRepository extends BaseRepository<EpgEvent, Long>, ExportableRepository<EpgEvent> {
    List<EpgEvent> findByScreenshot_Id(Integer screenshotId);

    Long countByStopBefore(Date date);

    Long countByStopBeforeAndChannel_Id(Date date, Integer channelId);

    /**
     * Derived delete methods load the matching events and remove them through the persistence
     * context, so they need an active transaction.
     */
    void deleteAllByStopBefore(Date date);

    void deleteAllByStopBeforeAndChannel_Id(Date date, Integer channelId);

    /**
     * Both bounds are strict: an event starting exactly at startDate or stopping exactly at
     * stopDate is not counted.
     */
    Long countByChannelAndStartAfterAndStopBefore(Channel channel, Date startDate, Date stopDate);

    /**
     * Overlap test: any event that touches the window is returned, ordered by start. For example,
     * a window of 10:00–12:00 includes an event from 09:30 to 10:15.
     */
    @Query("FROM EpgEvent e WHERE e.channel.id=:channelId AND e.stop >= :beginDate AND e.start <= :endDate ORDER BY e.start")
    List<EpgEvent> findAllByChannelAndDate(@Param("channelId") Integer channelId, @Param("beginDate") Date beginDate, @Param("endDate") Date endDate);

    @Query("FROM EpgEvent e WHERE e.stop >= :beginDate AND e.start <= :endDate ORDER BY e.start")
    List<EpgEvent> findAllByDateBetween(@Param("beginDate") Date beginDate, @Param("endDate") Date endDate);

    /**
     * Containment test, unlike the overlap query above: with a window of 10:00–12:00, an event
     * from 09:30 to 10:15 is excluded, while one from 10:00 to 11:00 is included.
     */
    @Query("FROM EpgEvent WHERE channel=:channel AND start >= :start AND stop <= :stop ORDER BY start")
    List<EpgEvent> findForChannelBetweenDates(@Param("channel") Channel channel, @Param("start") Date start, @Param("stop") Date stop);

    /**
     * Builds an AND of equality on epgVersion and on the channel id. The intersection cast makes
     * the lambda Serializable as well as a Specification.
     */
    static Specification<EpgEvent> filterBy(int channelId, long epgVersion) {
        return (Specification<EpgEvent> & Serializable) (root, query, cb) -> cb.and(
                cb.equal(root.get("epgVersion"), epgVersion),
                cb.equal(root.get("channel").get("id"), channelId)
        );
    }

}
