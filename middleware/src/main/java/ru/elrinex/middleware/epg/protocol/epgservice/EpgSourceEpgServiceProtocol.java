/*
 * Imports EPG from a source whose index document lists channels, each with a link to a detailed
 * XMLTV document and an update marker. process fetches the index, then for each stored source
 * channel bound to at least one channel asks needImport whether its index entry must be refreshed,
 * downloads that entry's detailed document and hands it to EpgSourceMapper, which fills one shared
 * channel map and result. Afterwards, index channels still missing from the result and not ignored
 * are added, so the result also lists channels that were not fetched.
 */
package ru.elrinex.middleware.epg.protocol.epgservice;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.epg.protocol.AbstractEpgSourceProtocol;
import ru.elrinex.middleware.epg.protocol.EpgSourceMapper;
import ru.elrinex.middleware.epg.protocol.EpgSourceProtocolResult;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceType;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgSourceChannelRepository;

@Component
public class EpgSourceEpgServiceProtocol extends AbstractEpgSourceProtocol {

    private static final Logger logger = LogManager.getLogger(EpgSourceEpgServiceProtocol.class);

    /**
     * Built here rather than injected, so this one instance serves every process call on the
     * component.
     */
    private final EpgSourceMapper epgSourceMapper = new EpgSourceMapper();
    private final ConfigurationService configurationService;
    private final ChannelRepository channelRepository;
    private final EpgSourceChannelRepository epgSourceChannelRepository;

    public EpgSourceEpgServiceProtocol(ConfigurationService configurationService,
                                       ChannelRepository channelRepository,
                                       EpgSourceChannelRepository epgSourceChannelRepository) {

        this.configurationService = configurationService;
        this.channelRepository = channelRepository;
        this.epgSourceChannelRepository = epgSourceChannelRepository;
    }

    @Override
    public boolean isSupported(EpgSourceType epgSourceType) {
        // Calls equals on the argument, so a null source type throws NullPointerException.
        return epgSourceType.equals(EpgSourceType.EPG_SERVICE);
    }

    @Override
    public EpgSourceProtocolResult process(EpgSource epgSource, Boolean forceImport) throws InterruptedException {

        RestTemplate restTemplate = new RestTemplate();
        // Inserted at index 0 so this UTF-8 converter is tried before the default string
        // converters.
        restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_XML);
        // One entity, with an empty body and an XML content type, is reused for the index request
        // and for every detailed channel request.
        HttpEntity<?> entity = new HttpEntity<>("", httpHeaders);

        ResponseEntity<Tv> indexFileResponse = restTemplate.exchange(
                epgSource.getEpgSourceUrl(),
                HttpMethod.GET,
                entity,
                Tv.class);

        Tv tv = indexFileResponse.getBody();
        // A missing index body aborts the whole import with an exception and no partial result.
        if (tv == null) {
            logger.error("EPG service protocol: Response body of the {} index file is empty, url {}.",
                    epgSource, epgSource.getEpgSourceUrl());
            throw new RuntimeException("EPG service protocol: Response body of the " +
                    epgSource.getEpgSourceUrl() + " index file is null.");
        }

        // The channel map is shared by every detailed document mapped in this call; the ignored
        // set lets the final merge skip channels that have no bound channel.
        Map<String, EpgSourceChannel> epgSourceChannelMap = new HashMap<>();
        Set<String> ignoredEpgSourceChannels = new HashSet<>();
        EpgSourceProtocolResult result = new EpgSourceProtocolResult(EpgSourceProtocolResult.Type.SOURCE_FILE_PROCESSED);

        List<EpgSourceChannel> epgSourceChannels = epgSourceChannelRepository.findBySource(epgSource);
        for (EpgSourceChannel epgSourceChannel : epgSourceChannels) {
            // Source channels with no bound channel cause no HTTP request and are only remembered
            // as ignored.
            if (channelRepository.countByEpgSourceChannel(epgSourceChannel) <= 0) {
                ignoredEpgSourceChannels.add(epgSourceChannel.getSourceChannelId());
                continue;
            }
            Tv.Channel channel = needImport(epgSourceChannel, tv.getChannel(), forceImport);
            if (channel != null) {
                String channelDetailedHref = channel.getHref();
                ResponseEntity<ru.elrinex.epgutils.xmltv.tag.Tv> channelDetailedTvResponse = restTemplate.exchange(
                        channelDetailedHref,
                        HttpMethod.GET,
                        entity,
                        ru.elrinex.epgutils.xmltv.tag.Tv.class);

                ru.elrinex.epgutils.xmltv.tag.Tv responseBody = channelDetailedTvResponse.getBody();
                // The update marker is not saved for an empty body, so the channel is retried on
                // the next run.
                if (responseBody == null) {
                    logger.error("EPG service protocol: Response body of {} detailed channel EPG is empty: url {}.",
                            channel, channelDetailedHref);
                    continue;
                }

                logger.debug("EPG service protocol: Parsing EPG source channels for {}.", epgSource);
                epgSourceMapper.createEpgSourceChannels(responseBody, epgSource, epgSourceChannelMap, result);
                logger.debug("EPG service protocol: Parsing EPG events from programme for {}.", epgSource);
                epgSourceMapper.createEpgSourceEventsByEpgSourceChannels(responseBody, epgSource, epgSourceChannelMap,
                        configurationService.getEpgImportDepthDate(), result);
                // Saved only after both mapper calls return, so an exception from the mapper
                // leaves the old marker in place.
                epgSourceChannel.setEpgServiceUpdated(channel.getUpdate());
                epgSourceChannelRepository.save(epgSourceChannel);
            }
        }

        // Add channels from the index file that were neither processed nor ignored
        List<EpgSourceChannel> indexedEpgSourceChannels = epgSourceMapper.createEpgSourceChannels(tv, epgSource);
        Map<String, EpgSourceChannel> processingEpgSourceChannels = result.getEpgSourceChannels();
        for (EpgSourceChannel epgSourceChannel : indexedEpgSourceChannels) {
            String sourceChannelId = epgSourceChannel.getSourceChannelId();
            // Entries already produced from detailed documents are kept; index entries only fill
            // gaps. Example: the index lists A, B and C, A was processed and B ignored, so only C
            // is added here.
            if (!processingEpgSourceChannels.containsKey(sourceChannelId)
                    && !ignoredEpgSourceChannels.contains(sourceChannelId)) {

                processingEpgSourceChannels.put(sourceChannelId, epgSourceChannel);
            }
        }

        return result;
    }

    /**
     * Scans the index entries linearly and stops at the first one whose id matches. It returns
     * that entry when import is forced, when no marker is stored, or when the stored marker
     * compares lower than the index marker; equal markers or no matching id give null.
     */
    private Tv.Channel needImport(EpgSourceChannel epgSourceChannel,
                                  Collection<Tv.Channel> channels,
                                  boolean forceImport) {
        Tv.Channel result = null;
        for (Tv.Channel channel : channels) {
            if (!epgSourceChannel.getSourceChannelId().equals(channel.getId())) {
                continue;
            }
            if (forceImport
                    || epgSourceChannel.getEpgServiceUpdated() == null
                    || epgSourceChannel.getEpgServiceUpdated().compareTo(channel.getUpdate()) < 0) {

                result = channel;
            }
            break;
        }
        return result;
    }

}
