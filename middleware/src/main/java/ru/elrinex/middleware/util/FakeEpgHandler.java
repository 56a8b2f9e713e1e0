/*
 * Fills gaps in one day's EPG with placeholder events that carry only start and end times. The
 * day's bounds come from DateProvider at its fixed offset, and the mapper turns them into the same
 * integer form as event start and end. Gaps of at least ten minutes before the first event,
 * between events and after the last one are passed to createFakeEpgEvent. That method splits each
 * gap at hour boundaries, and the fillers are appended to the response's own event list.
 */
package ru.elrinex.middleware.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.tv.EpgResponse;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto;

@Component
public class FakeEpgHandler {
    /**
     * Length of one hour in seconds, used as the chunk size for long gaps.
     */
    private final Integer HOUR_IN_SECONDS = 3600;
    /**
     * Gaps or leftover edges shorter than this many seconds, ten minutes, get no filler event.
     */
    private final Integer MIN_DURATION_OF_EMPTY_EVENT = 600;

    private DateProvider dateProvider;
    private DateTimestampMapper dateTimestampMapper;

    @Autowired
    public FakeEpgHandler(DateProvider dateProvider, DateTimestampMapper dateTimestampMapper) {
        this.dateProvider = dateProvider;
        this.dateTimestampMapper = dateTimestampMapper;
    }

    /**
     * Для подобных ответов:
     * {
     *  "date": "2021-02-20",
     *  "events": [
     *      {
     *         "end": 1613756399,
     *         "start": 1613752800,
     *         ....
     *       },
     *       {
     *          "end": 1613761800,
     *         "start": 1613758200,
     *         ....
     *       }
     *   ]
     * }
     * Будет создаваться "фантомный эпг"
     * @param epgResponse - начальный ответ
     */
    public void reestablishEpgContinuity(EpgResponse epgResponse) {
        Date date = epgResponse.date;
        List<EpgEventDto> events = epgResponse.events;
        // Sorts the response's list in place by start, so neighbours in the list are neighbours in
        // time for the gap checks below.
        events.sort(Comparator.comparingInt(epgEventDto -> epgEventDto.start));

        // The day runs from its midnight to the next midnight, so an empty day gets fillers
        // covering all 24 hours.
        Integer startOfDay = dateTimestampMapper.asTimestamp(dateProvider.getStartOfDay(date));
        Integer endOfDay = dateTimestampMapper.asTimestamp(dateProvider.getEndOfDay(date));
        List<EpgEventDto> additionalEpgEvents = new ArrayList<>();

        if (events.isEmpty()) {
            additionalEpgEvents.addAll(createFakeEpgEvent(startOfDay, endOfDay));
        } else {
            EpgEventDto firstEpgEvent = events.get(0);
            if (firstEpgEvent.start - startOfDay >= MIN_DURATION_OF_EMPTY_EVENT) {
                additionalEpgEvents.addAll(createFakeEpgEvent(startOfDay, firstEpgEvent.start));
            }
            for (int i = 0; i < events.size()-1; i++) {
                Integer endOfCurrentEvent = events.get(i).end;
                Integer startOfNextEvent = events.get(i + 1).start;

                // Overlapping events give a negative gap and no filler. For the two events in the
                // example above, 1613758200 - 1613756399 = 1801 seconds, so one filler of 1801
                // seconds is added.
                if (startOfNextEvent - endOfCurrentEvent >= MIN_DURATION_OF_EMPTY_EVENT) {
                    additionalEpgEvents.addAll(createFakeEpgEvent(endOfCurrentEvent, startOfNextEvent));
                }
            }

            EpgEventDto lastEpgEvent = events.get(events.size()-1);
            if (endOfDay - lastEpgEvent.end >= MIN_DURATION_OF_EMPTY_EVENT) {
                additionalEpgEvents.addAll(createFakeEpgEvent(lastEpgEvent.end, endOfDay));
            }
        }

        // Fillers go after the sorted events, so the final list is no longer ordered by start.
        epgResponse.events.addAll(additionalEpgEvents);
    }

    /**
     * A gap of up to an hour becomes one event. A longer gap is split at multiples of 3600, and
     * edge pieces under 600 seconds are dropped. Example: start 1000, end 9000 gives [1000, 3600],
     * [3600, 7200] and [7200, 9000]. When start already lies on a boundary, the first piece is a
     * full hour ending at the next boundary.
     */
    private List<EpgEventDto> createFakeEpgEvent(Integer startTime, Integer endTime) {
        List<EpgEventDto> epgEventDtos = new ArrayList<>();
        int duration = endTime - startTime;
        if (duration <= HOUR_IN_SECONDS) {
            addFakeEvent(epgEventDtos, startTime, endTime);
        } else {
            int startOfCurrentHour = (startTime - startTime % HOUR_IN_SECONDS) + HOUR_IN_SECONDS;
            if (startOfCurrentHour - startTime >= MIN_DURATION_OF_EMPTY_EVENT) {
                addFakeEvent(epgEventDtos, startTime, startOfCurrentHour);
            }
            while (startOfCurrentHour + HOUR_IN_SECONDS <= endTime) {
                addFakeEvent(epgEventDtos, startOfCurrentHour, startOfCurrentHour + HOUR_IN_SECONDS);
                startOfCurrentHour += HOUR_IN_SECONDS;
            }
            if (endTime - startOfCurrentHour >= MIN_DURATION_OF_EMPTY_EVENT) {
                addFakeEvent(epgEventDtos, startOfCurrentHour, endTime);
            }
        }
        return epgEventDtos;
    }

    /**
     * Only start and end are set; every other field of the event keeps its default.
     */
    private void addFakeEvent(List<EpgEventDto> events, Integer startTime, Integer endTime) {
        EpgEventDto firstEpgEvent = new EpgEventDto();
        firstEpgEvent.start = startTime;
        firstEpgEvent.end = endTime;
        events.add(firstEpgEvent);
    }
}
