/*
 * Runs the platform's recurring jobs on Spring's scheduler, each job delegating to its service. A
 * fixedDelay job starts its next run the given time after the previous run ends, so runs of one
 * job never overlap. The durations are ISO-8601, PT1H being an hour and P1D a day. Cron jobs use
 * six fields with seconds first. The role check is repeated on every run, so a node that takes
 * over scheduled operations starts these jobs at their next tick without a restart.
 */
package ru.elrinex.middleware.services;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.epg.EpgImportService;
import ru.elrinex.middleware.services.audit.DwhService;
import ru.elrinex.middleware.services.cas.CasSender;
import ru.elrinex.middleware.services.cleanup.FileCleanupService;
import ru.elrinex.middleware.services.cleanup.ImageCleanupService;
import ru.elrinex.middleware.services.command.CommandProcessor;
import ru.elrinex.middleware.services.device.WebSocketService;
import ru.elrinex.middleware.services.filestorage.MongodbFileStorageService;
import ru.elrinex.middleware.services.report.ReportService;
import ru.elrinex.middleware.services.weather.OpenWeatherMapService;

/**
 * The periodic jobs, run by the taskScheduler bean. Work on shared data and outside hosts runs only
 * where StatusService.isScheduleOperationEnabled; the in-memory state of this node is cleaned on
 * every node. Each interval can be changed with its scheduler.* setting.
 */
@Service
public class SchedulerService {

    /**
     * Used only by checkUpdate, to record a skipped check.
     */
    private static final Logger logger = LogManager.getLogger(SchedulerService.class);

    /**
     * The gated jobs ask it afresh on every run; its answer is not stored here.
     */
    private final StatusService statusService;
    private final EpgImportService epgImportService;
    private final CasSender casSender;
    private final OpenWeatherMapService openWeatherMapService;
    private final DwhService dwhService;
    private final ReportService reportService;
    private final ImageCleanupService imageCleanupService;
    private final FileCleanupService fileCleanupService;
    private final MongodbFileStorageService mongodbFileStorageService;
    private final CommandProcessor commandProcessor;
    private final WebSocketService webSocketService;
    private final UpdateControlService updateControlService;

    /**
     * AES key and initialisation vector the vendor's update server decrypts the report with; the
     * vendor gives them, so they have no default and the check waits until they are set.
     */
    @Value("${update.vendor.key:}")
    private String updateVendorKey;

    /**
     * Empty by default, like the key; if either one is empty, the check is skipped.
     */
    @Value("${update.vendor.vector:}")
    private String updateVendorVector;

    /**
     * All collaborators arrive through this constructor, so every field is final and set before
     * the first scheduled run.
     */
    @Autowired
    public SchedulerService(StatusService statusService,
                            EpgImportService epgImportService,
                            CasSender casSender,
                            OpenWeatherMapService openWeatherMapService,
                            DwhService dwhService,
                            ReportService reportService,
                            ImageCleanupService imageCleanupService,
                            FileCleanupService fileCleanupService,
                            MongodbFileStorageService mongodbFileStorageService,
                            CommandProcessor commandProcessor,
                            WebSocketService webSocketService,
                            UpdateControlService updateControlService) {
        this.statusService = statusService;
        this.epgImportService = epgImportService;
        this.casSender = casSender;
        this.openWeatherMapService = openWeatherMapService;
        this.dwhService = dwhService;
        this.reportService = reportService;
        this.imageCleanupService = imageCleanupService;
        this.fileCleanupService = fileCleanupService;
        this.mongodbFileStorageService = mongodbFileStorageService;
        this.commandProcessor = commandProcessor;
        this.webSocketService = webSocketService;
        this.updateControlService = updateControlService;
    }

    /**
     * Each active source is imported; the import itself skips a source file that has not changed.
     */
    @Scheduled(fixedDelayString = "${scheduler.epg-import.delay:PT1H}", initialDelayString = "${scheduler.epg-import.initial-delay:PT1M}")
    public void importEpg() {
        // With the defaults, the first import starts one minute after start-up and each later one
        // an hour after the previous one ends; nodes without the role skip it.
        if (statusService.isScheduleOperationEnabled()) {
            epgImportService.runAll();
        }
    }

    /**
     * Retries the CAS commands not delivered yet (kept cas-sender.command.life-time.hour); CasSender
     * checks the role itself.
     */
    @Scheduled(fixedDelayString = "${scheduler.cas-sender.delay:PT1M}")
    public void sendCasCommands() {
        // Called on every node, a minute after the previous call ends, with no role check here.
        casSender.onScheduler();
    }

    /**
     * The forecast cache is per node unless it is in Redis, so then every node refreshes its own.
     */
    @Scheduled(fixedDelayString = "${scheduler.weather.delay:PT1H}")
    public void gatherForecasts() {
        // The scheduling node always refreshes. Any other node refreshes only when Redis is off;
        // with Redis on, only the scheduling node refreshes the shared cache.
        if (statusService.isScheduleOperationEnabled() || !statusService.isRedisEnabled()) {
            openWeatherMapService.forecastGathering();
        }
    }

    /**
     * Runs the DWH changelog, which adds the monthly partitions still missing: at start, then daily.
     */
    @Scheduled(fixedDelayString = "${scheduler.dwh-partitions.delay:P1D}")
    public void createDwhPartitions() {
        if (statusService.isScheduleOperationEnabled()) {
            // No initial delay is set, so the first run follows start-up at once. A node that
            // gains the role later waits up to a day for its next run.
            dwhService.createPartitions();
        }
    }

    /**
     * Noon of the 1st: the job takes the month from the local date and starts it at UTC midnight,
     * so at noon both are in the new month for any offset up to 12 hours.
     */
    @Scheduled(cron = "${scheduler.month-start-report.cron:0 0 12 1 * *}")
    public void computeMonthStartReportData() {
        if (statusService.isScheduleOperationEnabled()) {
            // The default cron fields mean second 0, minute 0, hour 12, day of month 1, any month,
            // any weekday.
            reportService.computeReportDataAtStartOfMonth();
        }
    }

    /**
     * Unused images (and through their ImageDeleted events their files), unused stored files and
     * MongoDB files older than mongodb.life-time.days.
     */
    @Scheduled(cron = "${scheduler.storage-cleanup.cron:0 0 3 * * *}")
    public void cleanupStorage() {
        // The three steps run in order within one call, so an exception in one skips the steps
        // after it until the next run; the default cron fires daily at 03:00.
        if (statusService.isScheduleOperationEnabled()) {
            imageCleanupService.removeOutdatedImages();
            fileCleanupService.removeOutdatedFiles();
            mongodbFileStorageService.clearUploadedBefore();
        }
    }

    /**
     * Runs hourly by default on every node, since each node logs the statistics of its own
     * processor.
     */
    @Scheduled(fixedDelayString = "${scheduler.command-statistics.delay:PT1H}")
    public void logCommandStatistics() {
        commandProcessor.logStatistics();
    }

    /**
     * Drops this node's command queues and websocket locks. A device's next request rebuilds its
     * queue from the database, first deleting its outdated and delivered commands
     * (CommandCleanupService, through MessagingFacade.sendCommandsByRequest).
     */
    @Scheduled(cron = "${scheduler.memory-cleanup.cron:0 30 3 * * *}")
    public void cleanupMemory() {
        // Runs on every node at 03:30 by default, half an hour after the storage cleanup.
        commandProcessor.cleanup();
        webSocketService.cleanup();
    }

    /**
     * Reports this platform to the vendor's update server (update.vendor.url), which answers with
     * the token and the available version.
     */
    @Scheduled(fixedDelayString = "${scheduler.update-check.delay:P1D}", initialDelayString = "${scheduler.update-check.initial-delay:PT1M}")
    public void checkUpdate() {
        // The settings are checked before the role, so every node with a missing setting logs the
        // skip on each run, daily by default. The defaults are empty strings, never null.
        if (updateVendorKey.isEmpty() || updateVendorVector.isEmpty()) {
            logger.info("Update check skipped: update.vendor.key and update.vendor.vector are not set");
        } else if (statusService.isScheduleOperationEnabled()) {
            // Only the scheduling node contacts the update server, and its first check comes one
            // minute after start-up.
            updateControlService.checkUpdate(updateVendorKey, updateVendorVector);
        }
    }
}
