/*
 * Exposes one-shot maintenance jobs as GET endpoints, each running one service call or a short
 * fixed sequence inside the request and replying 200 with a text body. The two image endpoints
 * time the work with System.currentTimeMillis, log the start and the finish, and report elapsed
 * whole seconds. The others answer "SUCCESS" once the delegate returns. No method catches
 * exceptions, so a failing job ends in Spring's default error handling rather than "SUCCESS", and
 * a client waits for the whole job before any response arrives. Paths come from the
 * AdminSpecialResource constants.
 */
package ru.elrinex.middleware.api.general;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.epg.EpgImageProcessor;
import ru.elrinex.middleware.services.audit.AccountAuditService;
import ru.elrinex.middleware.services.filestorage.MongodbFileStorageService;
import ru.elrinex.middleware.services.report.ReportService;
import ru.elrinex.middleware.services.search.IndexService;
import ru.elrinex.middleware.services.search.export.BatchExporter;
import ru.elrinex.middleware.services.search.export.ExportReason;

@RestController
public class AdminSpecialController implements AdminSpecialResource {
    private final static Logger logger = LogManager.getLogger(AdminSpecialController.class);

    private final AccountAuditService accountAuditService;

    private final ReportService reportService;

    private final EpgImageProcessor epgImageProcessor;

    private final MongodbFileStorageService mongodbFileStorageService;

    private final BatchExporter batchExporter;

    private final IndexService indexService;

    /**
     * Constructor injection fills every collaborator, which is what lets all six fields be final.
     */
    @Autowired
    public AdminSpecialController(
            AccountAuditService accountAuditService,
            ReportService reportService,
            EpgImageProcessor epgImageProcessor,
            MongodbFileStorageService mongodbFileStorageService,
            BatchExporter batchExporter,
            IndexService indexService
    ) {
        this.accountAuditService = accountAuditService;
        this.reportService = reportService;
        this.epgImageProcessor = epgImageProcessor;
        this.mongodbFileStorageService = mongodbFileStorageService;
        this.batchExporter = batchExporter;
        this.indexService = indexService;
    }

    /**
     * Blocks the request thread until every image has been moved, so a long run can outlast client
     * or proxy timeouts even though the work continues.
     */
    @GetMapping(IMAGE_MOVE_TO_MONGO_PATH)
    public ResponseEntity<String> moveImagesToMongo() {
        logger.info("Move images to Mongo has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        epgImageProcessor.moveImagesToMongo();
        long endTime = System.currentTimeMillis();
        logger.info("Move images to Mongo has been completed at {} and taken {} seconds.", new Date(),
                (endTime - startTime) / 1000);
        return new ResponseEntity<>("Move images to Mongo taken " + (endTime - startTime) / 1000 + " seconds.", HttpStatus.OK);
    }

    @GetMapping(IMAGE_FIX_DIMENSION_PATH)
    public ResponseEntity<String> fixImageDimensions() {
        logger.info("Fix images dimensions has been started at {}.", new Date());
        long startTime = System.currentTimeMillis();
        // The returned count goes into both the log line and the response body, so the caller sees
        // how many images were changed.
        int result = epgImageProcessor.fixImageDimensions();
        long endTime = System.currentTimeMillis();
        logger.info("Fix images dimensions has been completed at {} and taken {} seconds. Fixed {} images", new Date(),
                (endTime - startTime) / 1000, result);
        return new ResponseEntity<>("Fix images dimensions taken " + (endTime - startTime) / 1000 + " seconds. Fixed images " + result, HttpStatus.OK);
    }

    /**
     * Deletes only the computed audit events; the compute endpoint below rebuilds them, so calling
     * clean first and then compute gives a full rebuild.
     */
    @GetMapping(DWH_ACCOUNT_AUDIT_COMPUTE_CLEAN)
    public ResponseEntity<String> initDwhAccountAudit() {
        accountAuditService.deleteAllComputedEvent();
        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }

    @GetMapping(DWH_ACCOUNT_AUDIT_COMPUTE_COMPUTE)
    public ResponseEntity<String> computeDwhAccountAudit() {
        // init runs before the from-the-beginning insert, the same order the tariff endpoint uses.
        accountAuditService.init();
        accountAuditService.insertCalculatedFromBegin();
        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }

    @GetMapping(DWH_ACCOUNT_DATA_CLEAN)
    public ResponseEntity<String> cleanDwhAccountData() {
        reportService.clearAccountData();
        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }

    @GetMapping(DWH_ACCOUNT_TARIFF_COMPUTE)
    public ResponseEntity<String> computeDwhAccountTariff() {
        // Repeats the two audit steps of computeDwhAccountAudit before inserting tariffs, so
        // calling both endpoints in turn runs the audit computation twice.
        accountAuditService.init();
        accountAuditService.insertCalculatedFromBegin();
        reportService.insertDwhAccountTariffFromBegin();

        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }

    @GetMapping(REEXPORT_PATH)
    public ResponseEntity<String> reExport() {
        // The reason value is passed to the exporter so this run is marked as a manual special
        // action.
        batchExporter.reExport(ExportReason.SPECIAL_ACTION_RE_EXPORT);
        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }

    @GetMapping(ELASTIC_CLEANUP)
    public ResponseEntity<String> cleanupElastic() {
        // Takes no argument; which indexes count as unused is decided entirely by IndexService.
        indexService.dropUnusedIndex();
        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }

    @GetMapping(MONGODB_CLEANUP)
    public ResponseEntity<String> cleanupMongodb() {
        // No cutoff is passed here, so the age limit for removal is chosen inside the storage
        // service.
        mongodbFileStorageService.clearUploadedBefore();
        return new ResponseEntity<>("SUCCESS", HttpStatus.OK);
    }
}
