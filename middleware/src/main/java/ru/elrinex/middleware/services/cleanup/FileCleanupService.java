/*
 * Runs the file storage cleanup and logs how many files it removed. Which files count as unused,
 * and the returned count, come entirely from PostgresqlFileStorageService.cleanup.
 */
package ru.elrinex.middleware.services.cleanup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;

@Service
public class FileCleanupService {

    private static final Logger logger = LogManager.getLogger(FileCleanupService.class);

    private final PostgresqlFileStorageService fileStorageService;

    public FileCleanupService(PostgresqlFileStorageService fileStorageService) {
        this.fileStorageService = fileStorageService;
    }

    public void removeOutdatedFiles() {
        logger.info("Deleting unused files.");
        // The count is only logged; it is not returned to the caller.
        int deleted = fileStorageService.cleanup();
        logger.info("Deleted {} unused files.", deleted);
    }
}
