/*
 * Collects per-channel import completions for each EPG source and, once the source has no active
 * import tasks, merges the imported source events into the main EPG.
 * handleEpgSourceChannelImportCompletedEvent buffers events in lastEvents under reentrantLock.
 * handleEpgSourceImportCompletedEvent takes and clears that buffer under the same lock and hands
 * it to refreshEpg, which runs asynchronously through the Spring proxy. refreshEpg calls
 * refreshEpgFromSource for each source channel and publishes merge progress while honouring
 * force-break and thread interrupts. It then validates, refreshes caches and, only if some channel
 * changed, bumps the EPG version and notifies devices; importEPGForChannel feeds the same path by
 * publishing a channel event itself before importing the whole source.
 */
package ru.elrinex.middleware.epg;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.device.NotifyDevicesOnline;
import ru.elrinex.middleware.event.epg.EpgSourceChannelImportCompletedEvent;
import ru.elrinex.middleware.event.epg.EpgSourceImportCompletedEvent;
import ru.elrinex.middleware.event.epg.EpgVersionChanged;
import ru.elrinex.middleware.event.epg.MergeProgressValueEvent;
import ru.elrinex.middleware.event.epg.ProgressValueEvent;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.EpgSourceEvent;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.EpgSourceChannelRepository;
import ru.elrinex.middleware.repository.EpgSourceEventRepository;
import ru.elrinex.middleware.repository.EpgSourceRepository;
import ru.elrinex.middleware.services.media.MediaFacade;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.EpgMergeDepthMode;
import ru.elrinex.middleware.util.cache.EntityCacheManager;

/**
 * This service is mainly used as consumer of the {@link ru.elrinex.middleware.event.epg.EpgSourceImportCompletedEvent}. This
 * event occurs after EPG import process for a particular {@link ru.elrinex.middleware.model.EpgSource} EPG source has been
 * finished by the {@link ru.elrinex.middleware.epg.EpgImportService}.
 *
 * This service is responsible for merging temporal (imported during last EPG update) EPG with main database EPG.
 * It contains logic to detect changes and properly update database EPG by removing old EPG items and inserting new.
 * It also informs other services if EPG was really changed after update. To detect the differences it uses an EPG
 * validation utility in the {@link ru.elrinex.middleware.epg.EpgValidator} class.
 *
 * The merging process runs in a separate thread via the {@link Async} annotation.
 */
@Service
public class EpgManager {

    private static final Logger logger = LogManager.getLogger(EpgManager.class);

    /**
     * Pending completions keyed by EPG source id, then by EPG source channel id. A repeated
     * channel id overwrites the earlier event, so only the latest date range per channel is
     * merged. putEvent writes it and handleEpgSourceImportCompletedEvent drains it, both under
     * reentrantLock.
     */
    private final Map<Integer, Map<Integer, EpgSourceChannelImportCompletedEvent>> lastEvents =
        new ConcurrentHashMap<>();

    private final ApplicationEventPublisher eventPublisher;

    private final BeanFactory beanFactory;
    private final DateProvider dateProvider;
    private final EpgValidator epgValidator;
    private final EntityCacheManager entityCacheManager;
    private final ConfigurationService configurationService;
    private final EpgImportService epgImportService;
    private final EpgMapperService epgMapperService;
    private final ChannelRepository channelRepository;
    private final EpgEventRepository epgEventRepository;
    private final EpgSourceChannelRepository epgSourceChannelRepository;
    private final EpgSourceEventRepository epgSourceEventRepository;
    private final EpgSourceRepository epgSourceRepository;
    private final MediaFacade mediaFacade;
    private final EpgProcessManager epgProcessManager;
    private final EpgImageProcessor epgImageProcessor;
    private final ImageIndexState imageIndexState;

    // Lock to enforce consistent expectations to count between incoming events and an event processor
    private final ReentrantLock reentrantLock = new ReentrantLock();

    @Autowired
    public EpgManager(BeanFactory beanFactory, EpgImportService epgImportService,
                      ConfigurationService configurationService,
                      ApplicationEventPublisher eventPublisher,
                      ChannelRepository channelRepository,
                      DateProvider dateProvider,
                      EpgValidator epgValidator,
                      EpgSourceRepository epgSourceRepository,
                      EpgSourceChannelRepository epgSourceChannelRepository,
                      EpgSourceEventRepository epgSourceEventRepository, EpgEventRepository epgEventRepository,
                      EpgMapperService epgMapperService,
                      EpgProcessManager epgProcessManager,
                      EntityCacheManager entityCacheManager, MediaFacade mediaFacade,
                      EpgImageProcessor epgImageProcessor,
                      ImageIndexState imageIndexState) {
        this.beanFactory = beanFactory;
        this.epgImportService = epgImportService;
        this.configurationService = configurationService;
        this.eventPublisher = eventPublisher;
        this.channelRepository = channelRepository;
        this.epgValidator = epgValidator;
        this.epgSourceRepository = epgSourceRepository;
        this.epgSourceChannelRepository = epgSourceChannelRepository;
        this.epgSourceEventRepository = epgSourceEventRepository;
        this.epgEventRepository = epgEventRepository;
        this.epgMapperService = epgMapperService;
        this.entityCacheManager = entityCacheManager;
        this.epgProcessManager = epgProcessManager;
        this.dateProvider = dateProvider;
        this.mediaFacade = mediaFacade;
        this.epgImageProcessor = epgImageProcessor;
        this.imageIndexState = imageIndexState;
    }

    private EpgManager getSelfBean() {
        return beanFactory.getBean(EpgManager.class);
    }

    @EventListener(EpgSourceChannelImportCompletedEvent.class)
    public void handleEpgSourceChannelImportCompletedEvent(EpgSourceChannelImportCompletedEvent event) {

        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        // Only events whose source entity is an EpgSource are buffered; other entity types, and
        // ids with no stored source, are ignored.
        if (EpgSource.class.equals(entityClass)) {

            Optional<EpgSource> maybeEpgSource = epgSourceRepository.findById(source.getEntityId().intValue());
            if(maybeEpgSource.isEmpty()) {
                return;
            }

            var epgSourceChannelId = event.getEpgSourceChannelId();

            logger.debug("Received EPG import completed event EPG source channel {} in {} from {} to {}.",
                epgSourceChannelId, maybeEpgSource, event.getStartDate(), event.getEndDate());

            putEvent(maybeEpgSource.get().getId(), epgSourceChannelId, event);

            // Clears any earlier stop request for this source so a new batch is not aborted by a
            // leftover force-break flag.
            epgProcessManager.setForceBreak(maybeEpgSource.get().getId(), false);
        }
    }

    /**
     * As a transactional listener this runs after the publishing transaction commits, which is
     * Spring's default phase, so the committed imported source events are visible to the merge.
     */
    @TransactionalEventListener(EpgSourceImportCompletedEvent.class)
    public void handleEpgSourceImportCompletedEvent(EpgSourceImportCompletedEvent event) {

        var epgSourceId = event.getEpgSourceId();

        // While other import tasks for the source are still running, the buffered channels are
        // kept, so the task that finishes last merges all of them at once.
        if (epgImportService.hasActiveTasks(epgSourceId)) {
            logger.debug("There are still active tasks for epgSource with id = {}.", epgSourceId);
        }
        else {
            logger.debug("No more active import tasks for epgSource with id = {}, total channels changed: {}",
                epgSourceId, countUpdatedSourceChannelsByEpgSource(epgSourceId));

            Map<Integer, EpgSourceChannelImportCompletedEvent> updatedSourceChannels;
            // Copy and removal happen under the lock that putEvent uses, so no event can be added
            // to the inner map between the copy and the remove and then be dropped; events
            // arriving afterwards start a new batch.
            reentrantLock.lock();
            try {
                updatedSourceChannels = new HashMap<>(lastEvents.getOrDefault(epgSourceId, new HashMap<>()));

                lastEvents.remove(epgSourceId);
            }
            finally {
                reentrantLock.unlock();
            }

            getSelfBean().refreshEpg(epgSourceId, updatedSourceChannels, event.getEpgVersion());
        }
    }

    /**
     * Runs on the epgImportTaskExecutor pool when invoked through the proxy. The epgVersion passed
     * in is stamped on every new EpgEvent, while the configured version is only incremented at the
     * end if something changed.
     */
    @Async("epgImportTaskExecutor")
    public void refreshEpg(Integer sourceId,
                           Map<Integer, EpgSourceChannelImportCompletedEvent> updatedSourceChannels,
                           long epgVersion) {

        Optional<EpgSource> epgSource = epgSourceRepository.findById(sourceId);

        if (epgSource.isEmpty()) {
            logger.error("EPG source with id {} not found.", sourceId);
            return;
        }

        var foundEpgSource = epgSource.get();
        var epgSourceId = foundEpgSource.getId();

        logger.info("Start merging new EPG import changes with main EPG for EPG source {}, " +
                "total source channels changed: {}.", foundEpgSource, updatedSourceChannels.size());

        // Without an explicit mode the merge starts from each channel's archive depth, whereas
        // importEPGForChannel chooses FROM_TODAY for a null mode.
        var epgMergeDepthMode = foundEpgSource.getEpgMergeDepthMode() == null
            ? EpgMergeDepthMode.FROM_CHANNEL_ARCHIVE_DEPTH
            : foundEpgSource.getEpgMergeDepthMode();

        var epgSourceChannels = updatedSourceChannels.keySet();

        boolean hasChanges = false;

        if(!epgSourceChannels.isEmpty()) {

            // Each channel advances progress by an equal share, and the float is truncated to int
            // on each publish: with 4 channels the published values are 0, 25, 50, 75 and 100. An
            // empty batch skips the loop but still validates and refreshes caches.
            float singleProgressBarInterval = 100.0f / epgSourceChannels.size();
            float currentProgressValue = 0;

            eventPublisher.publishEvent(
                new MergeProgressValueEvent(SourceEntityFactory.sourceOf(foundEpgSource), epgSourceId, (int) currentProgressValue));

            for (var sourceChannelId: epgSourceChannels) {

                // A stop request drops the buffered events for this source and empties the batch;
                // breaking right after clear() stops iteration over the now-cleared key set.
                // Execution then continues to validation and cache refresh, and the version is
                // still bumped if channels merged before the stop had changed.
                if (epgProcessManager.isForceBreak(epgSourceId)) {

                    lastEvents.remove(epgSourceId);

                    updatedSourceChannels.clear();

                    epgProcessManager.setForceBreak(epgSourceId, false);

                    // Progress is forced to 100 so the progress display reaches completion even
                    // though not all channels were merged.
                    eventPublisher.publishEvent(
                        new ProgressValueEvent(SourceEntityFactory.sourceOf(foundEpgSource), epgSourceId, 100));

                    break;
                }

                EpgSourceChannelImportCompletedEvent event = updatedSourceChannels.get(sourceChannelId);
                // Only the event's end date is used, as the merge stop date; the start of each
                // channel's range comes from the merge depth mode inside refreshEpgFromSource.
                hasChanges |= refreshEpgFromSource(sourceChannelId, event.getEndDate(), epgMergeDepthMode, epgVersion);

                currentProgressValue += singleProgressBarInterval;
                eventPublisher.publishEvent(
                    new MergeProgressValueEvent(SourceEntityFactory.sourceOf(foundEpgSource), epgSourceId,
                        (int) currentProgressValue));

                // Thread.interrupted() also clears the interrupt flag. On interrupt the method
                // returns without validation, cache refresh or a version change.
                if (Thread.interrupted()) {
                    eventPublisher
                        .publishEvent(new ProgressValueEvent(SourceEntityFactory.sourceOf(foundEpgSource), epgSourceId, 100));
                    return;
                }
            }
        }

        logger.info("After EPG import: checking import result for {}.", epgSource);

        // Validate after update
        epgValidator.validate(foundEpgSource);

        // Refresh cache
        entityCacheManager.refreshCacheByEpgSource(foundEpgSource);

        // The global EPG version is bumped once per merge, not once per channel, and only when at
        // least one channel's stored EPG was replaced.
        if (hasChanges) {
            int newEpgVersion = configurationService.incrementEpgVersion();
            eventPublisher.publishEvent(new EpgVersionChanged(newEpgVersion));
            // Notify online devices about the new EPG version
            eventPublisher.publishEvent(new NotifyDevicesOnline(SourceEntityFactory.sourceOf(foundEpgSource)));
            logger.info("Merge for EPG source {} finished. EPG version was changed to {}.",
                foundEpgSource, configurationService.getEpgVersion());

        } else {
            logger.info("Merge for EPG source {} completed. No EPG changes detected. Keep old EPG version as {}.",
                foundEpgSource, configurationService.getEpgVersion());
        }
    }

    /**
     *  Refresh all EPG that is linked to the given channel (directly via {@link EpgSourceChannel} entity)
     */
    @Async("epgImportTaskExecutor")
    public void importEPGForChannel(Channel channel) {

        // Nothing happens when the channel has no EPG source channel or that source channel has no
        // source.
        logger.info("Preparing to reload EPG for {}.", channel);

        EpgSourceChannel epgSourceChannel = channel.getEpgSourceChannel();
        if (epgSourceChannel != null && epgSourceChannel.getSource() != null) {
            EpgSource epgSource = epgSourceChannel.getSource();
            EpgMergeDepthMode epgMergeDepthMode = epgSource.getEpgMergeDepthMode();
            if(epgMergeDepthMode == null) {
                epgMergeDepthMode = EpgMergeDepthMode.FROM_TODAY;
            }
            Date dateMin = null;
            // The lower bound depends on the mode: the start of yesterday for FROM_TODAY, the
            // channel's earliest archive date, or the configured default depth date.
            switch (epgMergeDepthMode) {
                case FROM_TODAY:
                    dateMin = dateProvider.getStartOfDayYesterday();
                    break;
                case FROM_CHANNEL_ARCHIVE_DEPTH:
                    dateMin = mediaFacade.getEarlyDateForChannel(channel);
                    break;
                case FROM_DEFAULT_EPG_DEPTH:
                    dateMin = configurationService.getChannelEpgDefaultDepthDate();
                    break;
            }
            // The stop date is the start of today shifted by the configured default depth in days.
            Date dateMax = dateProvider.getStartOfDayNowWithInterval(
                    configurationService.getChannelEpgDefaultDepth(), ChronoUnit.DAYS
            );
            // The synchronous listener above puts this event into lastEvents before the import
            // starts, so the batch later merged for this source includes this channel with this
            // date range.
            eventPublisher.publishEvent(new EpgSourceChannelImportCompletedEvent(
                SourceEntityFactory.sourceOf(epgSource),
                epgSourceChannel.getId(),
                dateMin, dateMax
            ));
            epgImportService.runEpgSource(epgSource);
        }
    }

    /**
     * For each streaming channel linked to the source channel, maps the imported events in its
     * merge range to new EpgEvents, compares them with the stored events through the validator,
     * and replaces the stored set only if it differs. Returns true when any channel changed and
     * false when the source channel is missing.
     */
    private Boolean refreshEpgFromSource(Integer sourceChannelId, Date stopDate,
                                         EpgMergeDepthMode epgMergeDepthMode, long epgVersion) {

        Optional<EpgSourceChannel> sourceChannel = epgSourceChannelRepository.findById(sourceChannelId);

        if (sourceChannel.isEmpty()) {
            logger.error("EPG source channel with id {} not found.", sourceChannelId);
            return false;
        }

        // True if for all channels in the EPG source channel EPG has any changed items.
        var hasTotalChanges = false;
        EpgSourceChannel foundEpgSourceChannel = sourceChannel.get();

        // Get all streaming channels that reference updated EPG source channel
        List<Channel> channels = channelRepository.findAllByEpgSourceChannel(foundEpgSourceChannel);

        for (Channel channel: channels) {

            // The start date is computed per channel from the mode and the channel, so channels
            // sharing one source channel may merge different ranges.
            Date resultMergeStartDate = mediaFacade.getResultMergeStartDate(epgMergeDepthMode, channel);

            logger.debug("Updating EPG for {} from {} to {}", channel, resultMergeStartDate, stopDate);

            // Find imported source EPG for channel in selected range of dates
            List<EpgSourceEvent> sourceChannelEpg =
                epgSourceEventRepository.findForChannelBetweenDates(foundEpgSourceChannel,
                    resultMergeStartDate, stopDate);

            // Will store new EPG in this list for further use
            List<EpgEvent> newEpgForChannel = new ArrayList<>();

            for(EpgSourceEvent epgSourceEvent: sourceChannelEpg) {

                // Map EPG data known for EPG source channel to the EPG event
                EpgEvent epgEvent = epgMapperService.mapFromEpgSource(epgSourceEvent, foundEpgSourceChannel);
                // Assign actual channel
                epgEvent.setChannel(channel);
                // Assign EPG version
                epgEvent.setEpgVersion(epgVersion);
                // Store updated EPG in memory for future use
                newEpgForChannel.add(epgEvent);

                // An interrupt returns false at once, even if earlier channels in this loop were
                // already replaced in the database.
                if (Thread.interrupted()) {
                    return false;
                }
            }

            // Find out EPG of "old" to store it for reference
            List<EpgEvent> existingEpgForChannel = epgEventRepository.findForChannelBetweenDates(channel,
                resultMergeStartDate, stopDate);

            // Determine whether EPG of the updated channel has changed
            boolean hasChangesForChannel =
                epgValidator.isEpgChanged(channel, resultMergeStartDate, stopDate, newEpgForChannel,
                    existingEpgForChannel);

            hasTotalChanges |= hasChangesForChannel;

            // Unchanged EPG is left as is, so the existing rows keep their old epgVersion and no
            // images are uploaded.
            if (hasChangesForChannel) {
                logger.info("EPG changes detected for {} at {}.",
                        channel, dateProvider.getNow());

                // Remove old events and replace them in database with the new ones
                epgMapperService.replaceEpgForChannel(channel, resultMergeStartDate, stopDate,
                                                      existingEpgForChannel, newEpgForChannel);

                logger.info("Import of {} has been completed. EPG has been changed.", channel);
                logger.info(imageIndexState);

                // Upload new images.
                logger.info("Uploading new images for {}.", channel);
                // Images are uploaded only for the newly saved events of this channel, tagged with
                // the same epgVersion.
                epgImageProcessor.uploadImages(channel.getId(), channel.toString(), newEpgForChannel, epgVersion);
            } else {
                logger.info("No changes detected in EPG for {} at {}", channel, dateProvider.getNow());
            }


            if (Thread.interrupted()) {
                return false;
            }
        }
        return hasTotalChanges;
    }

    /**
     * Creates the per-source map on first use; the lock pairs with the copy-and-remove in
     * handleEpgSourceImportCompletedEvent.
     */
    private void putEvent(Integer epgSourceId, Integer epgSourceChannelId,
                          EpgSourceChannelImportCompletedEvent event) {

        reentrantLock.lock();

        try {
            var updatedSourceChannels =
                lastEvents.computeIfAbsent(epgSourceId, i -> new ConcurrentHashMap<>());

            updatedSourceChannels.put(epgSourceChannelId, event);
        }
        finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Read without the lock and used only in a log message.
     */
    private Integer countUpdatedSourceChannelsByEpgSource(Integer epgSourceId) {

        return lastEvents.getOrDefault(epgSourceId, new HashMap<>()).size();
    }
}
