/*
 * Turns imported source events into main EPG events and writes a channel's replacement set.
 * mapFromEpgSource copies times, title, description and screenshot URL, looks up an age group from
 * the rating, and shifts the times by an offset in minutes. replaceEpgForChannel deletes the given
 * existing events through the JPA repository and inserts the new ones through the JDBC repository
 * in one transactional method. EpgManager calls the first for each imported event and the second
 * only when a channel's EPG differs.
 */
package ru.elrinex.middleware.epg;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.jdbc.EpgEventJdbcRepository;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;

@Service
public class EpgMapperService {

    private static final Logger logger = LogManager.getLogger(EpgMapperService.class);

    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    private final EpgEventRepository epgEventRepository;
    private final EpgEventJdbcRepository epgEventJdbcRepository;
    private final DateProvider dateProvider;

    @Autowired
    public EpgMapperService(EntityInMemoryCacheStorage entityInMemoryCacheStorage,
                            EpgEventRepository epgEventRepository, DateProvider dateProvider,
                            EpgEventJdbcRepository epgEventJdbcRepository) {
        this.dateProvider = dateProvider;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
        this.epgEventRepository = epgEventRepository;
        this.epgEventJdbcRepository = epgEventJdbcRepository;
    }

    /**
     * The source channel's offset wins unless it is null, in which case the source's offset is
     * used. Example: channel offset null and source offset 180 turn a 20:00 start into 23:00. A
     * channel offset of 0 is not null, so there is no shift and the source offset is never read.
     */
    EpgEvent mapFromEpgSource(EpgSourceEvent epgSourceEvent, EpgSourceChannel sourceChannel) {
        EpgEvent epgEvent = new EpgEvent();

        Date start = epgSourceEvent.getStart();
        Date stop = epgSourceEvent.getStop();
        String title = epgSourceEvent.getTitle();
        String description = epgSourceEvent.getDescription();

        // If EPG offset is defined for this source channel or source,
        //  add this offset to EPG datetime.

        Integer offset = sourceChannel.getOffsetMins();

        if (offset == null) {
            offset = sourceChannel.getSource().getOffsetMins();
        }

        if (offset != null && offset != 0) {

            // Shift values..
            start =  dateProvider.getDatetimeWithInterval(start, offset, ChronoUnit.MINUTES);
            stop = dateProvider.getDatetimeWithInterval(stop, offset, ChronoUnit.MINUTES);
        }

        epgEvent.setStart(start);
        epgEvent.setStop(stop);
        // A missing title is replaced with an empty string
        epgEvent.setTitle(title != null ? title : "");
        epgEvent.setDescription(description);
        // The rating is resolved to an age group through the in-memory cache storage.
        epgEvent.setAgeGroup(entityInMemoryCacheStorage.getAgeGroupByRating(epgSourceEvent.getRating()));

        epgEvent.setScreenShotUrl(epgSourceEvent.getScreenshotUrl());

        return epgEvent;
    }

    @Transactional
    public void replaceEpgForChannel(Channel channel, Date startDate, Date stopDate,
                                     List<EpgEvent> existingEpgEvents, List<EpgEvent> newEpgEvents) {

        int newEpgEventsSize = newEpgEvents.size();
        int existingEpgEventsSize = existingEpgEvents.size();

        logger.debug("Deleting old events for {} from {} to {}", channel, startDate, stopDate);

        epgEventRepository.deleteAll(existingEpgEvents);

        logger.debug("Deleted {} old events for {} ", existingEpgEventsSize, channel);
        logger.debug("Saving {} events for {}", newEpgEventsSize, channel);

        // New events are saved through the JDBC repository
        epgEventJdbcRepository.saveAll(newEpgEvents);

        logger.debug("Saved {} events for {}", newEpgEventsSize, channel);
    }
}
