/*
 * Static helpers that adjust EPG data in place before it is returned: they rewrite image URLs
 * against a root URL, keep or clear descriptions and move event times by a channel offset given in
 * minutes. The short-EPG method hands each channel's events, together with its own offset, to the
 * event method, and the lists passed in are the ones returned.
 */
package ru.elrinex.middleware.util;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import ru.elrinex.epgutils.xmltv.tag.Programme;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ShortEpgDto;

public class EpgEventProcessor {

    /**
     * Each channel is processed with its own channel_offset_mins; channels with a null or empty
     * event list are skipped.
     */
    public static List<ShortEpgDto> filterShortEpgWithRootUrl(List<ShortEpgDto> shortEpgDtos, String rootURL, Boolean extended) {
        for (ShortEpgDto shortEpgDto : shortEpgDtos) {
            if (CollectionUtils.isNotEmpty(shortEpgDto.events)) {
                filterEpgWithRootUrl(shortEpgDto.events, rootURL, extended, shortEpgDto.channel_offset_mins);
            }
        }
        return shortEpgDtos;
    }

    /**
     * peek shifts start and stop on the existing objects and the stream collects them into a new
     * set; a null or zero offset returns the input set untouched.
     */
    public static Set<Programme> filterProgrammeWithOffset(Set<Programme> programmes, Integer offsetMins) {
        if (offsetMins != null && offsetMins != 0) {
            return programmes.stream()
                    .peek(programme -> {
                        programme.setStart(getDatePlusMinutes(programme.getStart(), offsetMins));
                        programme.setStop(getDatePlusMinutes(programme.getStop(), offsetMins));
                    }).collect(Collectors.toSet());
        }
        return programmes;
    }

    /**
     * Minutes are turned into milliseconds, e.g. 180 becomes 10800000; a null date stays null.
     */
    private static Date getDatePlusMinutes(Date date, Integer minutes) {
        if (date == null) return null;
        return new Date(date.getTime() + minutes * 60000);
    }

    public static List<EpgEventDto> filterEpgWithRootUrl(List<EpgEventDto> epgEvents, String rootURL, Boolean extended, Integer offsetMins) {
        for (EpgEventDto epgEvent : epgEvents) {
            String epgTitleImage = epgEvent.title_image;
            // Both images are rewritten only when a title image exists; event_image is left as is
            // otherwise.
            if (epgTitleImage != null) {
                epgEvent.title_image = RootUrlFilterConverter.filterWithRootURL(epgEvent.title_image, rootURL);
                epgEvent.event_image = RootUrlFilterConverter.filterImageDtoWithRootURL(epgEvent.event_image, rootURL);
            }
            // Descriptions are removed for the short form and turned from null into empty text for
            // the extended form.
            if (!extended) {
                epgEvent.description = null;
            } else if (epgEvent.description == null) {
                epgEvent.description = "";
            }
            // Event times are in seconds here, so 180 minutes adds 10800 to both start and end.
            if (offsetMins != null) {
                epgEvent.start += offsetMins * 60;
                epgEvent.end += offsetMins * 60;
            }
        }
        return epgEvents;
    }

}
