/*
 * Turns one EpgEvent into a search entry for the TV domain, linked to its channel through
 * ChannelExportProvider.getUid. The entry is dropped when the event ended before the earliest date
 * MediaFacade reports for the channel, so only programmes still inside the archive depth are
 * exported. Lookup by id and deletion both throw UnsupportedOperationException, so callers must
 * not route EPG items through them.
 */
package ru.elrinex.middleware.services.search.export.provider;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.ServiceSearchContentType;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.services.media.MediaFacade;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchType;

@Component
public class EpgItemExportProvider extends BaseEntityExportProvider implements EntityExportProvider {

    /** Шаблон для построения ссылки на элемент телепрограммы */
    private static final String TEMPLATE = "tv/?channel={0}&epg_item={1}&start={2}";
    /**
     * The three variables are filled by position, so channel 5, event 12 and start 90 give
     * "tv/?channel=5&epg_item=12&start=90".
     */
    private static final UriComponentsBuilder URI_COMPONENTS_BUILDER = UriComponentsBuilder.fromUriString(TEMPLATE);
    private static final String UID_PREFIX = "tv-epg_item-";

    private final MediaFacade mediaFacade;
    private final ChannelExportProvider channelExportProvider;

    @Autowired
    public EpgItemExportProvider(ImageCustomMapper imageCustomMapper,
                                 MediaFacade mediaFacade,
                                 ChannelExportProvider channelExportProvider) {
        super(imageCustomMapper);
        this.mediaFacade = mediaFacade;
        this.channelExportProvider = channelExportProvider;
    }

    @Override
    public boolean isSupported(Object entity) {
        return entity instanceof EpgEvent;
    }

    @Override
    public boolean isSupported(SourceEntity sourceEntity) {
        return EpgEvent.class.equals(sourceEntity.getEntityClass());
    }

    /**
     * Не поддерживается
     */
    @Override
    public Object findEntity(Number id) {
        throw new UnsupportedOperationException("EpgItem doesnt find by this method");
    }

    @Override
    public List<SearchContent> process(Object entity) {
        EpgEvent epgEvent = (EpgEvent) entity;
        return process(epgEvent);
    }

    private List<SearchContent> process(EpgEvent epgEvent) {
        SearchContent searchContent = new SearchContentDto();
        searchContent.setServiceType(ServiceSearchContentType.EPG);
        searchContent.setName(epgEvent.getTitle());
        searchContent.setData(epgEvent.getTitle());
        // Uses the channel provider's uid format, such as "tv-channel-7", so the entry points at
        // the channel's own search entry.
        searchContent.setChannelUid(channelExportProvider.getUid(epgEvent.getChannel()));
        Long epgEventId = epgEvent.getId();
        searchContent.setUid(UID_PREFIX + epgEventId);
        searchContent.setDomain(SearchDomain.TV);
        searchContent.setSearchType(SearchType.EPG_ITEM);
        searchContent.setSource("TV");

        Channel epgEventChannel = epgEvent.getChannel();
        searchContent.setParentName(epgEventChannel.getDisplayName());
        Date epgEventStart = epgEvent.getStart();
        Date epgEventStop = epgEvent.getStop();
        Date timeShiftDate = mediaFacade.getEarlyDateForChannel(epgEventChannel);
        // An event that ended before the archive's earliest date cannot be watched, so the list is
        // empty even though fields above were already filled. An event ending exactly at that date
        // is kept because after is strict.
        if (timeShiftDate.after(epgEventStop)) {
            // Программы, которые вышли за пределы глубины архива ТВ, не будут попадать в тело сообщения.
            return Collections.emptyList();
        }
        searchContent.setStartAt(epgEventStart);
        // Epoch milliseconds are divided by 1000 and cast to int, so a start of 90,000 ms gives 90
        // seconds in the URI.
        int startTime = (int) (epgEventStart.getTime() / 1000L);
        searchContent.setItemUri(URI_COMPONENTS_BUILDER.buildAndExpand(epgEventChannel.getId(), epgEventId, startTime).toUriString());
        // Duration is also in seconds: a stop 3,600,000 ms after the start gives 3600.
        searchContent.setDuration((epgEventStop.getTime()- epgEventStart.getTime()) / 1000L);

        Image epgEventScreenshot = epgEvent.getScreenshot();
        Image channelLogo = epgEventChannel.getLogo();
        // A screenshot takes priority, and the channel logo is used only when there is none. With
        // neither, the entry has no image.
        if (epgEventScreenshot != null) {
            setScreenShot(epgEvent.getScreenshot(), searchContent);
        } else if (channelLogo != null) {
            setLogo(epgEventChannel.getLogo(), searchContent);
        }
        return Collections.singletonList(searchContent);
    }

    /**
     * Не поддерживается
     */
    @Override
    public SearchContentDelete getBusDeletePayload(Object entity) {
        throw new UnsupportedOperationException("EpgItem doesnt delete by this method");
    }
}
