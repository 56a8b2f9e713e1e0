/*
 * Publishes search content and channel metadata to the message bus in response to application
 * events. A tariff-hash change produces one bulk notify that lists every enabled channel having an
 * EPG version, together with its cached tariff hashes. A per-channel EPG version request sends the
 * channel record first and then its EPG events page by page. A VOD request pages through all VOD
 * content, or only recently updated content. Channel, EPG and VOD entities are turned into
 * SearchContent messages by their export providers and sent on the EPG-item route, and export lets
 * a caller push a ready list of one channel's events the same way.
 */
package ru.elrinex.middleware.services.search.export;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.bus.api.BusManageService;
import ru.elrinex.middleware.bus.api.BusService;
import ru.elrinex.middleware.bus.api.message.search.ChannelTariffHashes;
import ru.elrinex.middleware.bus.api.message.search.ChannelsData;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.routing.Route;
import ru.elrinex.middleware.event.UpdateSearchIndexOnTariffsHashChanged;
import ru.elrinex.middleware.event.bus.ChannelEpgVersionRequestEvent;
import ru.elrinex.middleware.event.bus.VodContentRequestEvent;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.vod.VodContentRepository;
import ru.elrinex.middleware.services.search.export.provider.ChannelExportProvider;
import ru.elrinex.middleware.services.search.export.provider.EpgItemExportProvider;
import ru.elrinex.middleware.services.search.export.provider.VodContentExportProvider;

@Component
public class BatchExportService {

    private static final Logger logger = LogManager.getLogger(BatchExportService.class);

    /**
     * Page size for both the EPG and the VOD paging loops; a page that comes back with exactly
     * this many rows is taken to mean another page may exist.
     */
    private static final int PAGE_SIZE_EPG = 250;

    private final EpgItemExportProvider epgItemExportProvider;
    private final ChannelExportProvider channelExportProvider;
    private final VodContentExportProvider vodContentExportProvider;

    private final BusService busService;
    private final BusManageService busManageService;

    private final ChannelRepository channelRepository;
    private final EpgEventRepository epgEventRepository;
    private final ChannelCacheRepository channelCacheRepository;
    private final VodContentRepository vodContentRepository;

    @Autowired
    public BatchExportService(
        EpgItemExportProvider epgItemExportProvider,
        ChannelExportProvider channelExportProvider,
        VodContentExportProvider vodContentExportProvider,
        BusService busService,
        ChannelRepository channelRepository,
        EpgEventRepository epgEventRepository,
        ChannelCacheRepository channelCacheRepository,
        VodContentRepository vodContentRepository,
        BusManageService busManageService
    ) {
        this.epgItemExportProvider = epgItemExportProvider;
        this.channelExportProvider = channelExportProvider;
        this.vodContentExportProvider = vodContentExportProvider;
        this.busService = busService;
        this.channelRepository = channelRepository;
        this.epgEventRepository = epgEventRepository;
        this.channelCacheRepository = channelCacheRepository;
        this.busManageService = busManageService;
        this.vodContentRepository = vodContentRepository;
    }


    /**
     * Рассылает версии EPG и хэш-суммы тарифов
     * по всем включенным каналам, у которых задана версия EPG
     */
    @EventListener(classes = UpdateSearchIndexOnTariffsHashChanged.class)
    public void createIndexOnTariffChange(UpdateSearchIndexOnTariffsHashChanged event) {
        logger.info("UpdateSearchIndexOnTariffsHashChanged {} received", event.getTariffHash());

        // Started on every tariff-hash event, before the channel list is collected and the notify
        // is sent.
        busManageService.startNotifyListener();

        ChannelsData result = new ChannelsData();
        // Channels without an EPG version get no entry in the notify, so the result holds only
        // enabled channels that have one.
        for (Channel channel : channelRepository.findByEnabledIsTrue()) {
            if (channel.getEpgVersion() != null) {
                result.add(
                    ChannelTariffHashes.of(
                        channel.getId(),
                        channel.getEpgVersion(),
                        channelCacheRepository.getTariffHashListByChannelId(channel.getId())
                    )
                );
            }
        }

        busService.notify(result, Route.searchServicesNotify());
    }

    /**
     * Loads the channel by id and sends each SearchContent the channel provider makes from it; an
     * unknown id throws NoSuchElementException from orElseThrow, so nothing the caller does after
     * this call runs.
     */
    private void sendChannel(int channelId) {
        Channel channel = channelRepository.findById(channelId).orElseThrow();
        for (SearchContent searchContent : channelExportProvider.process(channel)) {
            busService.send(searchContent, Route.searchServicesEpgItem());
        }
    }

    /**
     * Shared by the paged loop and export: each EPG event can yield several SearchContent
     * messages, all sent in the event's order.
     */
    private void send(Iterable<EpgEvent> epgEventPage) {
        for (EpgEvent epgEvent : epgEventPage) {
            for (SearchContent searchContent : epgItemExportProvider.process(epgEvent)) {
                busService.send(searchContent, Route.searchServicesEpgItem());
            }
        }
    }

    @EventListener(classes = ChannelEpgVersionRequestEvent.class)
    public void onChannelEpgVersionRequestEvent(ChannelEpgVersionRequestEvent event) {
        logger.info("ChannelEpgVersionEvent {} received", event);

        int channelId = event.getPayload().getChannelId();
        long epgVersion = event.getPayload().getEpgVersion();
        // Starts at 1 rather than 0, so the logged row count is one more than the EPG events read;
        // pages of 250 and 10 rows log 261.
        int result = 1;
        // Begins at -1 because it is incremented at the top of the loop, which makes the first
        // request page 0.
        int currentPageIndex = -1;
        boolean hasMore = true;

        sendChannel(channelId);
        while (hasMore) {
            currentPageIndex++;
            // Rows are sorted by id so that consecutive page numbers walk one fixed ordering;
            // without a stable sort, offset paging could repeat or skip rows between pages.
            Page<EpgEvent> epgEvents = epgEventRepository.findAll(
                EpgEventRepository.filterBy(channelId, epgVersion),
                PageRequest.of(currentPageIndex, PAGE_SIZE_EPG, Sort.by("id"))
            );
            result += epgEvents.getContent().size();
            // A full page keeps the loop going, so when exactly 250 rows match, a second query
            // returns an empty page, sends nothing and ends the loop.
            hasMore = epgEvents.getContent().size() == PAGE_SIZE_EPG;
            send(epgEvents);
        }
        logger.info(
            "onChannelEpgVersionRequestEvent processed {} rows by channelId {} and epgVersion {}",
            result, channelId, epgVersion
        );
    }

    /**
     * @param epgEvents should be a list of epg events by same channel
     */
    public void export(List<EpgEvent> epgEvents) {
        // The channel is taken from the first event only, so the list must be non-empty (an empty
        // list throws IndexOutOfBoundsException), and events from other channels would be sent
        // without their own channel record.
        int channelId = epgEvents.get(0).getChannel().getId();
        sendChannel(channelId);
        send(epgEvents);
    }

    @EventListener(classes = VodContentRequestEvent.class)
    public void onVodContentRequestEvent(VodContentRequestEvent event) {
        Date updated = event.getPayload().getUpdatedFrom();
        int currentPageIndex = -1;
        boolean hasMore = true;
        while (hasMore) {
            currentPageIndex++;
            Page<VodContent> vodContentPage;
            // A null updatedFrom exports the whole VOD catalogue; otherwise only content matched
            // by the updatedAfter specification is paged.
            if (updated == null) {
                vodContentPage = vodContentRepository.findAll(PageRequest.of(currentPageIndex, PAGE_SIZE_EPG, Sort.by(
                    "id")));
            } else {
                vodContentPage = vodContentRepository.findAll(
                    VodContentRepository.updatedAfter(updated),
                    PageRequest.of(currentPageIndex, PAGE_SIZE_EPG, Sort.by("id"))
                );
            }

            // Same stop rule as the EPG loop, with the EPG page size reused for VOD.
            hasMore = vodContentPage.getContent().size() == PAGE_SIZE_EPG;

            for (VodContent vodContent : vodContentPage) {
                for (SearchContent searchContent : vodContentExportProvider.process(vodContent)) {
                    // VOD content goes out on the same EPG-item route as channels and EPG events.
                    busService.send(searchContent, Route.searchServicesEpgItem());
                }
            }
        }
    }
}
