/*
 * Serves TV programme events per channel and day from EntityCacheStorage, loading a missing day
 * from EpgEventRepository and caching it under a key built from the channel id and date.
 * getCachedEpg is the shared path: an unlocked read, then a per-key ReentrantLock and a second
 * read, so only one thread at a time loads a given day. Short-programme views join yesterday,
 * today and tomorrow for a channel and cut a window of events around the one airing at, or next
 * after, a given moment. The window depth comes from count and offset, or from the configured
 * default.
 */
package ru.elrinex.middleware.repository.cache;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.TvMapper;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.cache.EntityCacheKeyGenerator;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ShortEpgDto;

/**
 * Репозиторий для работы с кэшированной ТВ-программой.
 */
@Component
public class EpgEventCacheRepository {

    private static final Logger logger = LogManager.getLogger(EpgEventCacheRepository.class);

    private final ChannelRepository channelRepository;
    private final EpgEventRepository epgEventRepository;
    private final EntityCacheStorage entityCacheStorage;
    private final EntityCacheKeyGenerator entityCacheKeyGenerator;
    private final DateProvider dateProvider;
    private final TvMapper tvMapper;
    private final ConfigurationService configurationService;
    /**
     * Holds one lock per EPG key, created on the first cache miss for that key and kept until
     * cleanup.
     */
    private final Map<String, ReentrantLock> locks;

    public EpgEventCacheRepository(ChannelRepository channelRepository, EpgEventRepository epgEventRepository, EntityCacheStorage entityCacheStorage, EntityCacheKeyGenerator entityCacheKeyGenerator, DateProvider dateProvider, TvMapper tvMapper, ConfigurationService configurationService) {
        this.channelRepository = channelRepository;
        this.epgEventRepository = epgEventRepository;
        this.entityCacheStorage = entityCacheStorage;
        this.entityCacheKeyGenerator = entityCacheKeyGenerator;
        this.dateProvider = dateProvider;
        this.tvMapper = tvMapper;
        this.configurationService = configurationService;
        this.locks = new ConcurrentHashMap<>(100);
    }

    public void cleanup() {
        logger.info("Number of locks {} at {}.", locks.size(), new Date());
        // Drops every lock; without this the map keeps one entry for each key that ever missed.
        // Locks are recreated on the next miss.
        locks.clear();
    }

    /**
     * Возвращает записи телепрограммы для канала на указанную дату.
     *
     * @param channelId id канала
     * @param date      дата
     */
    public List<EpgEvent> findForChannelDate(Integer channelId, Date date) {

        // The window runs from date to date plus one day, both computed by DateProvider.
        Date dayBegin = dateProvider.getDatetimeWithInterval(date, 0, ChronoUnit.DAYS);
        Date dayEnd = dateProvider.getDatetimeWithInterval(date, 1, ChronoUnit.DAYS);

        return epgEventRepository.findAllByChannelAndDate(
                channelId,
                dayBegin,
                dayEnd
        );
    }

    /**
     * Возвращает записи телепрограммы для всех каналов на неделю, начиная со вчерашнего дня.
     */
    public List<EpgEvent> findOneWeekEpg() {
        Date yesterday = dateProvider.getStartOfDayYesterday();
        Date nextWeek = dateProvider.getStartOfDayPlusWeek();

        List<Integer> channelIds = channelRepository.findAllChannels();
        // Warms the cache for each channel for yesterday and the next six days, eight days in all
        // with i from -1 to 6; the mapped results are discarded, and the returned list comes from
        // the database.
        channelIds.forEach(channelId -> {
            // получаем и кэшируем EPG на вчера + неделю
            for (int i = -1; i < 7; i++) {
                Date epgDate = dateProvider.getStartOfDayNowWithInterval(i, ChronoUnit.DAYS);
                getEpg(channelId, epgDate);
            }
        });

        // Covers the start of yesterday up to the start of the day a week ahead, as given by
        // DateProvider.
        return epgEventRepository.findAllByDateBetween(yesterday, nextWeek);
    }

    /**
     * Возвращает телепрограмму по указанному каналу и дате.
     */
    public List<EpgEventDto> getEpg(Integer channelId, Date date) {
        return tvMapper.mapEpgEventDtos(getCachedEpg(channelId, date));
    }

    /**
     * Удаляет и сохраняет актуальную программу передач на i дней после текущего дня на указанный канал.
     */
    @Async
    public void updateCachedEpg(Integer channelId, int i) {
        // i counts days from today's start: 0 is today, 1 is tomorrow and -1 is yesterday.
        Date epgDate = dateProvider.getStartOfDayNowWithInterval(i, ChronoUnit.DAYS);
        String epgKey = entityCacheKeyGenerator.generateEpgKey(channelId, epgDate);

        // Removing the entry first makes getCachedEpg miss and reload from the database; readers
        // that arrive between the two steps also miss and load under the same key lock.
        entityCacheStorage.removeEpg(epgKey);

        getCachedEpg(channelId, epgDate);
    }

    /**
     * Возвращает EPG канала на дату из кэша, при отсутствии загружает её из базы и кэширует.
     * Загрузка синхронизирована по ключу канала и даты, чтобы несколько потоков
     * не записывали в кэш одну и ту же EPG одновременно.
     */
    public List<EpgEventCachedDto> getCachedEpg(Integer channelId, Date date) {
        String epgKey = entityCacheKeyGenerator.generateEpgKey(channelId, date);
        List<EpgEventCachedDto> existingEpgEvents = entityCacheStorage.getEpg(epgKey);
        if (existingEpgEvents != null) {
            return existingEpgEvents;
        }

        // computeIfAbsent on the ConcurrentHashMap gives every thread that misses the same key the
        // same lock instance.
        ReentrantLock reentrantLock = locks.computeIfAbsent(epgKey, s -> new ReentrantLock());
        reentrantLock.lock();
        try {
            // проверяем еще раз: другой поток мог уже заполнить кэш, пока мы ждали блокировку
            List<EpgEventCachedDto> epgEvents = entityCacheStorage.getEpg(epgKey);
            if (epgEvents != null) {
                return epgEvents;
            }

            List<EpgEvent> events = findForChannelDate(channelId, date);
            // A day with no events is not cached, so each request for it queries the database
            // again, and null is returned because epgEvents is still null from the re-check.
            if (!events.isEmpty()) {
                epgEvents = tvMapper.mapEpgEvents(events);
                // The cache gets a new ArrayList, a separate list from the one returned to this
                // caller.
                entityCacheStorage.putEpg(epgKey, new ArrayList<>(epgEvents));
            }
            return epgEvents;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Возвращает короткую программу телепередач для списка каналов.
     *
     * @param channels список каналов
     * @return короткая программа телепередач
     */
    public List<ru.elrinex.middleware.api.xmlrpc.dto.EpgEventDto> getRpcShortEpg(List<ChannelCachedDto> channels) {
        // The reference time is one minute ahead of now, so an event ending within the next minute
        // is no longer taken as current.
        Date date = dateProvider.getNowPlusMinute();
        List<ru.elrinex.middleware.api.xmlrpc.dto.EpgEventDto> rpcEpgEvents = new ArrayList<>();
        for (ChannelCachedDto channel : channels) {
            Integer channelId = channel.getId();
            // Past depth 0 and future depth 2 select the current event and the one after it.
            List<EpgEventCachedDto> channelShortEpg = getShortEpgForCachedChannelEpg(channelId, date, 0, 2);
            rpcEpgEvents.addAll(tvMapper.mapRpcEpgEventDtos(channelShortEpg));
        }
        return rpcEpgEvents;
    }

    /**
     * Возвращает короткую программу телепередач для указанных каналов.
     *
     * @param channels список каналов
     * @return короткая программа телепередач
     */
    public List<ShortEpgDto> getShortEpg(List<ChannelCachedDto> channels, Date date, Integer count, Integer offset) {
        // A null or empty channel list gives null, not an empty list; channels with no selected
        // events are left out of the result.
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        // Example: count 5 and offset 2 give a past depth of 2 and a future depth of 3, so the
        // window holds the 2 events before the current one, the current one and the 2 after it.
        int eventPastSearchDepth = getPastEventSearchDepth(count, offset);
        int eventFutureSearchDepth = getFutureEventSearchDepth(count, offset);

        List<ShortEpgDto> shortEpg = new ArrayList<>();
        for (ChannelCachedDto cachedChannel : channels) {
            Integer channelId = cachedChannel.getId();
            List<EpgEventDto> channelShortEpg = getShortEpgForChannel(channelId, date, eventPastSearchDepth, eventFutureSearchDepth);
            if (channelShortEpg != null && !channelShortEpg.isEmpty()) {
                shortEpg.add(new ShortEpgDto(channelId, channelShortEpg, cachedChannel.getOffsetMins()));
            }
        }
        return shortEpg;
    }

    private List<EpgEventDto> getShortEpgForChannel(Integer channelId, Date date, Integer eventPastSearchDepth, Integer eventFutureSearchDepth) {
        List<EpgEventDto> epgEvents = new ArrayList<>();
        List<EpgEventCachedDto> cachedEpgEvents = getShortEpgForCachedChannelEpg(channelId, date, eventPastSearchDepth, eventFutureSearchDepth);
        epgEvents.addAll(tvMapper.mapEpgEventDtos(cachedEpgEvents));
        return epgEvents;
    }

    /**
     * Возвращает события телепрограммы канала вокруг события, идущего или ближайшего к указанной дате,
     * выбирая из программы за вчера, сегодня и завтра.
     */
    private List<EpgEventCachedDto> getShortEpgForCachedChannelEpg(Integer channelId, Date date, int eventPastSearchDepth, int eventFutureSearchDepth) {

        // The date is converted to whole seconds so it can be compared with each event's start and
        // end.
        int timestamp = (int) (date.getTime() / 1000);
        // The three days are taken around the current day, not around date; a date later than
        // every loaded event selects nothing.
        Date dateNow = dateProvider.getStartOfDayToday();

        List<EpgEventCachedDto> yesterdayEpg = getCachedEpg(channelId, dateProvider.getStartOfDayYesterday());
        List<EpgEventCachedDto> todayEpg = getCachedEpg(channelId, dateNow);
        List<EpgEventCachedDto> tomorrowEpg = getCachedEpg(channelId, dateProvider.getStartOfDayTomorrow());

        List<EpgEventCachedDto> epg = new ArrayList<>();
        if (yesterdayEpg != null) {
            epg.addAll(yesterdayEpg);
        }
        if (todayEpg != null) {
            epg.addAll(todayEpg);
        }
        if (tomorrowEpg != null) {
            epg.addAll(tomorrowEpg);
        }
        if (epg.isEmpty()) {
            logger.debug("No epg found for channel {}, date {}, day before, day after.", channelId, dateNow);
            return epg;
        }

        int epgSize = epg.size();
        int currentEpgEventIndex = -1;

        // Takes the first event in list order that is airing at timestamp or starts at or after
        // it, skipping null entries. Example: with events 10:00–11:00 and 11:00–12:00, a timestamp
        // of 10:30 selects index 0.
        for (int i = 0; i < epgSize; i++) {
            EpgEventCachedDto epgEvent = epg.get(i);
            if ((epgEvent != null && timestamp <= epgEvent.start) || (epgEvent != null && timestamp >= epgEvent.start && timestamp <= epgEvent.end)) {
                currentEpgEventIndex = i;
                break;
            }
        }

        List<EpgEventCachedDto> shortEpgForChannel = new ArrayList<>();
        if (currentEpgEventIndex < 0) {
            logger.debug("No short epg selected for channel {}, date {}.", channelId, date);
        } else {
            int currentLowerLimit = currentEpgEventIndex - eventPastSearchDepth;
            int currentUpperLimit = currentEpgEventIndex + eventFutureSearchDepth;
            int lowerLimit = currentLowerLimit < 0 ? 0 : currentLowerLimit;
            // Both limits are clamped to the list bounds; with 10 events, current index 1 and
            // depths 3 and 3, the limits become 0 and 4.
            int upperLimit = currentUpperLimit > epgSize ? epgSize : currentUpperLimit;

            // subList returns a view, so its elements are copied into a new list.
            shortEpgForChannel.addAll(
                    epg.subList(lowerLimit, upperLimit)
            );
        }

        return shortEpgForChannel;
    }

    private int getDefaultEventSearchDepth() {
        return configurationService.getNumberOfEventsInShortEpg();
    }

    /**
     * Custom depths apply only when count and offset are both given and count is at least offset;
     * otherwise both depths use the configured number of events.
     */
    private int getPastEventSearchDepth(Integer count, Integer offset) {
        int eventPastSearchDepth = getDefaultEventSearchDepth();
        if (count != null && offset != null && count >= offset) {
            eventPastSearchDepth = offset;
        }
        return eventPastSearchDepth;
    }

    private int getFutureEventSearchDepth(Integer count, Integer offset) {
        int eventFutureSearchDepth = getDefaultEventSearchDepth();
        if (count != null && offset != null && count >= offset) {
            // The future depth counts the current event, since the window's upper limit is
            // exclusive.
            eventFutureSearchDepth = count - offset;
        }
        return eventFutureSearchDepth;
    }

}
