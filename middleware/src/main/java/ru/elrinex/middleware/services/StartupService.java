/*
 * Handles Spring Boot's ApplicationReadyEvent, which is published once the context is refreshed
 * and the application has started, so every service used here is ready. Local work runs first,
 * then the work gated by the role. The role is checked only at this moment, so a node that takes
 * the role later does not repeat this work.
 */
package ru.elrinex.middleware.services;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.bus.api.BusManageService;
import ru.elrinex.middleware.config.property.ApplicationConfigProperties;
import ru.elrinex.middleware.event.CloseVncOnStartup;
import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.cas.NotifyCasServers;
import ru.elrinex.middleware.services.audit.AccountAuditService;
import ru.elrinex.middleware.services.search.export.BatchExporter;

/**
 * The start-up work, once the application is ready; tms.startup.disabled skips all of it. Every
 * node fills its tariff caches, closes its VNC relay and starts consuming the bus data queue (no-op
 * without the bus profile); only the node that runs scheduled operations (StatusService) notifies
 * the CAS servers, exports to the search index and initialises the DWH account audit.
 */
@Service
public class StartupService {

    private static final Logger logger = LogManager.getLogger(StartupService.class);

    private final ApplicationConfigProperties applicationConfigProperties;
    private final StatusService statusService;
    private final ApplicationEventPublisher eventPublisher;
    private final ChannelManagementService channelManagementService;
    private final BusManageService busManageService;
    private final BatchExporter batchExporter;
    private final AccountAuditService accountAuditService;

    @Autowired
    public StartupService(ApplicationConfigProperties applicationConfigProperties,
                          StatusService statusService,
                          ApplicationEventPublisher eventPublisher,
                          ChannelManagementService channelManagementService,
                          BusManageService busManageService,
                          BatchExporter batchExporter,
                          AccountAuditService accountAuditService) {
        this.applicationConfigProperties = applicationConfigProperties;
        this.statusService = statusService;
        this.eventPublisher = eventPublisher;
        this.channelManagementService = channelManagementService;
        this.busManageService = busManageService;
        this.batchExporter = batchExporter;
        this.accountAuditService = accountAuditService;
    }

    /**
     * The steps below run one after another within this single call, so an exception from one
     * stops the steps after it.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void onApplicationReady() {
        // Returns before any step, so the tariff caches are not filled here on such a node.
        if (applicationConfigProperties.isStartupDisabled()) {
            logger.info("Start-up work is disabled by tms.startup.disabled.");
            return;
        }
        // One SourceEntity marks both events below as coming from start-up.
        SourceEntity startup = new SourceEntity(EventAction.Startup);

        channelManagementService.refreshTariffsCaches();
        // Published on every node, whatever its role.
        eventPublisher.publishEvent(new CloseVncOnStartup(startup));
        // The exports the data listener answers with read the tariff caches, so it starts after them.
        busManageService.startDataListener();

        // The gate is checked once, and the three steps run in the order written.
        if (statusService.isScheduleOperationEnabled()) {
            eventPublisher.publishEvent(new NotifyCasServers(startup));
            batchExporter.exportOnInit();
            accountAuditService.initAsync();
        }
        // Logged only when the start-up work ran, with the service role from the configuration
        // rather than the result of the scheduling check.
        logger.info("Start-up work has been started for role {}.", applicationConfigProperties.getTmsServiceRole());
    }
}
