/*
 * Imports program-guide data for one EPG source. A caller first calls setEpgSource, which also
 * picks the protocol, and may set the force flag; then it calls doImport. doImport runs the
 * protocol. A processed source file goes to saveResult, which stores unseen channels and replaces
 * each channel's events in the time window the new events span. An unchanged file only republishes
 * completion events for channels that fail validation. Progress events run from 1 to 100, and the
 * source is marked ok only when no interrupt stops the run.
 */
package ru.elrinex.middleware.epg;

import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.epg.protocol.EpgSourceProtocol;
import ru.elrinex.middleware.epg.protocol.EpgSourceProtocolResult;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.epg.EpgSourceChannelImportCompletedEvent;
import ru.elrinex.middleware.event.epg.ImportProgressValueEvent;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;
import ru.elrinex.middleware.repository.EpgSourceChannelRepository;
import ru.elrinex.middleware.repository.EpgSourceEventRepository;
import ru.elrinex.middleware.repository.EpgSourceRepository;
import ru.elrinex.middleware.util.DateProvider;

@Component
@Scope("prototype")
public class EpgImportTask {

    private static final Logger logger = LogManager.getLogger(EpgImportTask.class);

    private final EpgSourceChannelRepository epgSourceChannelRepository;
    private final EpgSourceEventRepository epgSourceEventRepository;
    private final EpgSourceRepository epgSourceRepository;
    private final ApplicationEventPublisher eventPublisher;
    private final EpgValidator epgValidator;
    private final DateProvider dateProvider;
    private final ConfigurationService configurationService;
    /**
     * Every protocol bean; setEpgSource keeps the first one, in iteration order, whose isSupported
     * accepts the source type.
     */
    private final Collection<EpgSourceProtocol> epgSourceProtocols;
    private EpgSource epgSource;
    private EpgSourceProtocol protocol;
    private Long epgVersion;
    /**
     * Read when the protocol runs and again per unchanged channel in saveResult, so a value set
     * during a run affects only the later reads.
     */
    private final AtomicBoolean forceImport = new AtomicBoolean();
    /**
     * Bounds of the channel-loop progress range; doImport publishes START_IMPORT_PERCENT - 1 (1)
     * before the protocol runs and 100 after a completed run.
     */
    private Integer START_IMPORT_PERCENT = 2;
    private Integer END_IMPORT_PERCENT = 99;

    @Autowired
    public EpgImportTask(EpgSourceChannelRepository epgSourceChannelRepository,
                         EpgSourceEventRepository epgSourceEventRepository,
                         EpgSourceRepository epgSourceRepository,
                         ApplicationEventPublisher eventPublisher,
                         EpgValidator epgValidator,
                         DateProvider dateProvider,
                         ConfigurationService configurationService,
                         Collection<EpgSourceProtocol> epgSourceProtocols) {
        this.epgSourceChannelRepository = epgSourceChannelRepository;
        this.epgSourceEventRepository = epgSourceEventRepository;
        this.epgSourceRepository = epgSourceRepository;
        this.eventPublisher = eventPublisher;
        this.epgValidator = epgValidator;
        this.dateProvider = dateProvider;
        this.configurationService = configurationService;
        this.epgSourceProtocols = epgSourceProtocols;
    }

    public EpgSource getEpgSource() {
        return epgSource;
    }

    /**
     * Must be called before doImport, because it also chooses the protocol; a null argument fails
     * on the type lookup, so doImport's null check only covers a task whose source was never set.
     */
    public void setEpgSource(EpgSource epgSource) {
        this.epgSource = epgSource;
        for(EpgSourceProtocol epgSourceProtocol : epgSourceProtocols) {
            if(epgSourceProtocol.isSupported(epgSource.getEpgSourceTypeEnum())) {
                protocol = epgSourceProtocol;
                break;
            }
        }
        // Throws when no protocol bean reports support for this source type.
        if(protocol == null) {
            throw new IllegalArgumentException("Protocol \"" + epgSource.getEpgSourceType() + "\" not found");
        }
    }

    public Long getEpgVersion() {
        return epgVersion;
    }

    public void setEpgVersion(Long epgVersion) {
        this.epgVersion = epgVersion;
    }

    public void setForceImport(boolean forceImport) {
        this.forceImport.set(forceImport);
    }

    public void doImport() {
        if(epgSource == null) {
            logger.error("EPG source assigned to be imported is null.");
            return;
        }
        logger.info("Start EPG import for {}.", epgSource);
        eventPublisher.publishEvent(new ImportProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSource.getId(), START_IMPORT_PERCENT - 1));
        try {
            EpgSourceProtocolResult protocolResult = protocol.process(epgSource, forceImport.get());
            switch (protocolResult.getType()) {
                case SOURCE_FILE_PROCESSED:
                    logger.info("EPG Import ok, start merging for {}", epgSource);
                    saveResult(protocolResult);
                    // isInterrupted does not clear the flag, so an early return from saveResult
                    // lands here; the checked exception is rethrown wrapped in a RuntimeException,
                    // which skips markSourceAsOk and the 100 percent event.
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                    break;
                case SOURCE_FILE_UNCHANGED:
                    // The file did not change, but stored data may still fail validation, so each
                    // channel the validator reports gets a completion event covering the default
                    // depth window.
                    EpgValidationResult epgValidationResult = epgValidator.validate(epgSource);
                    if(epgValidationResult.isValid()) {
                        logger.info("EPG Import not needed for {}", epgSource);
                    } else {
                        Date dateMin = configurationService.getChannelEpgDefaultDepthDate();
                        // The window ends at the start of today shifted by the configured default
                        // depth in days and starts at the configured depth date.
                        Date dateMax = dateProvider.getStartOfDayNowWithInterval(configurationService.getChannelEpgDefaultDepth(), ChronoUnit.DAYS);
                        //Наполняем данные
                        epgValidationResult.getEpgSourceChannelIds().forEach(epgSourceChannelId -> {
                            logger.warn("EPG import will be forced for EPG source channel {}", epgSourceChannelId);
                            eventPublisher.publishEvent(new EpgSourceChannelImportCompletedEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceChannelId, dateMin, dateMax));
                        });
                    }
                    break;
            }
            // Reached for both result types when no interrupt occurred; a result type not listed
            // in the switch also falls through to here.
            epgSourceRepository.markSourceAsOk(epgSource);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        eventPublisher.publishEvent(new ImportProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSource.getId(), 100));
        logger.info("Successfully finished EPG import {}", epgSource);
    }

    /**
     * Stores unseen channels and replaces each channel's events in the window its new events
     * cover, but only when the validator sees a change; it publishes a progress event after each
     * channel.
     */
    private void saveResult(EpgSourceProtocolResult protocolResult) {
        Map<String, EpgSourceChannel> existingChannels = new HashMap<>();

        // Indexes stored channels by source channel id, so new events attach to the persisted
        // channel rather than to a fresh copy from the file.
        for (EpgSourceChannel channel : epgSourceChannelRepository.findBySource(epgSource)) {
            existingChannels.put(channel.getSourceChannelId(), channel);
        }

        // The map key is ignored; a channel is saved only when its source channel id is not stored
        // yet, and is then added to the index for the event loop.
        protocolResult.getEpgSourceChannels().forEach((key, newChannel) -> {
            String sourceChannelId = newChannel.getSourceChannelId();
            if (existingChannels.get(sourceChannelId) == null) {
                logger.debug("New EPG source channel for {}: {}", epgSource, newChannel);
                epgSourceChannelRepository.save(newChannel);
                existingChannels.put(sourceChannelId, newChannel);
            }
        });

        // Import EPG Events
        Map<String, List<EpgSourceEvent>> epg = protocolResult.getEpgSourceEvents();
        int totalModifiedEvents = 0;
        Set<String> epgKeySet = epg.keySet();
        // The 97 points between 2 and 99 are split evenly: with 10 channels each adds 9.7, so the
        // first channel reports 11 and the last reports about 99. With no channels the loop never
        // runs, so only 2 is published.
        float singleProgressBarInterval = (((float)(END_IMPORT_PERCENT - START_IMPORT_PERCENT)) / epgKeySet.size());
        float currentProgressValue = START_IMPORT_PERCENT;
        eventPublisher.publishEvent(new ImportProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSource.getId(), (int)currentProgressValue));
        for (String epgSourceChannelId : epgKeySet) {
            List<EpgSourceEvent> newSourceEpgForChannel = epg.get(epgSourceChannelId);
            int newSourceEpgForChannelSize = newSourceEpgForChannel.size();
            EpgSourceChannel epgSourceChannel = existingChannels.get(epgSourceChannelId);
            Date min = null, max = null;

            logger.debug("Start processing {} source epg events on {}", newSourceEpgForChannelSize, epgSourceChannel);
            // Tracks the earliest start and the latest stop, which bound both the lookup of stored
            // events and the range that is deleted.
            for (EpgSourceEvent event : newSourceEpgForChannel) {
                if(min == null || event.getStart().getTime() < min.getTime()) {
                    min = event.getStart();
                }
                if(max == null || event.getStop().getTime() > max.getTime()) {
                    max = event.getStop();
                }
                event.setEpgSourceChannel(epgSourceChannel);
                // The interrupt flag is kept. Returning here ends saveResult early, and doImport
                // then stops before marking the source ok and reporting 100.
                if (Thread.currentThread().isInterrupted()) return;
            }

            List<EpgSourceEvent> existingSourceEpgForChannel = epgSourceEventRepository.findForChannelBetweenDates(epgSourceChannel,
                    min, max);
            // Only the stored events inside the same window are compared, so stored events outside
            // it are never touched.
            boolean changesDetected = epgValidator.isSourceEpgChanged(epgSourceChannel, min, max,
                    newSourceEpgForChannel, existingSourceEpgForChannel);
            if (changesDetected) {
                logger.debug("Deleting old events from {} to {} for {}", min, max, epgSourceChannel);
                // The window is deleted before the new list is saved, so old and new events never
                // exist together in it.
                epgSourceEventRepository.deleteForChannelBetweenDates(epgSourceChannel, min, max);
                logger.debug("Saving {} events for {}", newSourceEpgForChannelSize, epgSourceChannel);
                epgSourceEventRepository.saveAll(newSourceEpgForChannel);
                logger.debug("Saved {} events for {}", newSourceEpgForChannelSize, epgSourceChannel);
                totalModifiedEvents += newSourceEpgForChannelSize;
                eventPublisher.publishEvent(new EpgSourceChannelImportCompletedEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceChannel.getId(), min, max));
            } else {
                // An unchanged channel still gets a completion event when forced or when its
                // stored data fails validation, so its consumers are updated anyway.
                if(forceImport.get() || !epgValidator.validate(epgSourceChannel).isValid()) {
                    logger.warn("Updating EPG will be forced for {}", epgSourceChannel);
                    eventPublisher.publishEvent(new EpgSourceChannelImportCompletedEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceChannel.getId(), min, max));
                }
            }
            currentProgressValue += singleProgressBarInterval;
            eventPublisher.publishEvent(new ImportProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSource.getId(), (int)currentProgressValue));
            // Ends the run after the current channel; doImport then sees the interrupt and stops.
            if (Thread.currentThread().isInterrupted()) return;
        }
        // The channel count includes channels whose events were left unchanged.
        logger.info("Total modified {} events for {} channels for {}", totalModifiedEvents, epg.size(), epgSource);
    }
}
