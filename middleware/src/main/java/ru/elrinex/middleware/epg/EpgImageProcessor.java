/*
 * Works on EPG screenshot images through the injected file storage services, picking a service per
 * image by asking each one whether it supports the image's storage type. fixImageDimensions
 * rechecks stored sizes against the real image data. moveImagesToMongo copies screenshots from the
 * PostgreSQL store to the MongoDB store. uploadImages runs asynchronously to refresh each event's
 * screenshot through the shared ImageIndexState, save the changed events, and export the batch
 * when the channel's EPG version is raised.
 */
package ru.elrinex.middleware.epg;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.filestorage.FileStorageService;
import ru.elrinex.middleware.services.search.export.BatchExportService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.image.ImageAnalyzer;
import ru.elrinex.middleware.util.image.ImageInfo;

@Component
public class EpgImageProcessor {

    private final static Logger logger = LogManager.getLogger(EpgImageProcessor.class);

    private final DateProvider dateProvider;
    private final EpgEventRepository epgEventRepository;
    private final ChannelRepository channelRepository;

    private final ImageIndexState imageIndexState;
    private final ImageRepository imageRepository;
    private final List<FileStorageService> fileStorageServices;
    private final BatchExportService batchExportService;
    private final ImageAnalyzer imageAnalyzer;

    public EpgImageProcessor(DateProvider dateProvider,
            EpgEventRepository epgEventRepository,
            ChannelRepository channelRepository,
            List<FileStorageService> fileStorageServices,
            ImageAnalyzer imageAnalyzer,
            BatchExportService batchExportService,
            ImageIndexState imageIndexState,
            ImageRepository imageRepository) {
        this.dateProvider = dateProvider;
        this.epgEventRepository = epgEventRepository;
        this.channelRepository = channelRepository;
        this.fileStorageServices = fileStorageServices;
        this.imageAnalyzer = imageAnalyzer;
        this.batchExportService = batchExportService;
        this.imageIndexState = imageIndexState;
        this.imageRepository = imageRepository;
    }

    /**
     * Walks every image in pages of 200 ordered by id until the first empty page. Only the first
     * service that supports an image's storage type is used. Returns how many images had their
     * width and height rewritten.
     */
    public int fixImageDimensions() {
        int result = 0;
        Page<Image> pageEntities;
        int page = -1;

        do {
            page++;
            pageEntities = imageRepository.findAll(PageRequest.of(page, 200, Sort.Direction.ASC, "id"));

            if (pageEntities.getContent().size() == 0)
                break;

            for (Image image : pageEntities.getContent()) {
                for (FileStorageService fileStorageService : fileStorageServices) {
                    if (fileStorageService.support(image.getFileStorageType())) {
                        byte[] data = fileStorageService.get(image.getFileId());
                        // Missing data or matching dimensions end the search for this image
                        // without a save, so later services are never tried for it.
                        if (data == null)
                            break;

                        ImageInfo imageInfo = imageAnalyzer.process(data);
                        // Example: a stored size of 640x480 while the analyzer reports 1280x720
                        // sets both values, saves the image and raises the result by one.
                        if (imageInfo.getHeight() == image.getHeight().intValue() && imageInfo.getWidth() == image.getWidth().intValue())
                            break;

                        image.setWidth(imageInfo.getWidth());
                        image.setHeight(imageInfo.getHeight());
                        imageRepository.save(image);
                        result++;
                        break;
                    }
                }
            }
        } while (true);

        return result;
    }

    /**
     * A later matching service overwrites an earlier one, so the last service supporting
     * POSTGRESQL becomes the source. The last service supporting only MONGODB becomes the target.
     * If either is missing, the method throws before any data is touched.
     */
    public void moveImagesToMongo() {
        FileStorageService postgresqlStorageService = null;
        FileStorageService mongodbStorageService = null;

        for (FileStorageService fileStorageService : fileStorageServices) {
            if (fileStorageService.support(FileStorageType.POSTGRESQL))
                postgresqlStorageService = fileStorageService;
            else if (fileStorageService.support(FileStorageType.MONGODB))
                mongodbStorageService = fileStorageService;
        }

        if (postgresqlStorageService == null)
            throw new UnsupportedOperationException("Postgresql FileStorageService doesnt exist");

        if (mongodbStorageService == null)
            throw new UnsupportedOperationException("Mongodb FileStorageService doesnt exist");

        Page<EpgEvent> pageEntities;
        boolean hasMore = true;
        int page = -1;

        while (hasMore) {
            page++;
            pageEntities = epgEventRepository.findAll(PageRequest.of(page, 200, Sort.Direction.ASC, "id"));
            int size = pageEntities.getContent().size();
            hasMore = size > 0;

            if (hasMore) {

                int currentDeleteProgress = 0;
                int currentSaveProgress = 0;

                for (EpgEvent epgEvent : pageEntities.getContent()) {
                    Image image = epgEvent.getScreenshot();

                    // Every screenshot not marked MONGODB is read through the PostgreSQL service,
                    // whatever its stored type is.
                    if (image != null && image.getFileStorageType() != FileStorageType.MONGODB) {
                        String fileId = image.getFileId();
                        byte[] data = postgresqlStorageService.get(image.getFileId());

                        // When no data comes back, only the storage entry is deleted; the image
                        // row keeps its old file id and type.
                        if (data == null) {
                            postgresqlStorageService.delete(fileId);
                            continue;
                        }

                        // Steps run in this order: store in MongoDB, save the row with the new id
                        // and type, then delete the old file. A failure before the delete
                        // therefore leaves the old file in place.
                        image.setFileId(mongodbStorageService.store(data));
                        image.setFileStorageType(FileStorageType.MONGODB);
                        currentSaveProgress++;

                        imageRepository.save(image);
                        currentDeleteProgress++;

                        postgresqlStorageService.delete(fileId);
                    }
                }

                // Because the loop increments first, the same page index is read again. Example:
                // page 3 moves five images, so page drops to 2 and then returns to 3. That second
                // read finds those images already marked MONGODB, moves nothing, and the loop goes
                // on to page 4.
                if (currentDeleteProgress > 0) {
                    //Цикл остаётся тем же, перечитываем страницу
                    page--;
                }

                logger.info("Taken {} EPG events from Postgres. Deleted {} files from Postgres. Saved {} images to MongoDb.", size,
                        currentDeleteProgress, currentSaveProgress);
            }
        }
    }

    /**
     * Runs on the epgImageUploadExecutor when called through the Spring proxy. Events that
     * updateImage reports as updated are collected and saved in one saveAll call. Only updates
     * flagged as new count toward the logged upload total.
     */
    @Async("epgImageUploadExecutor")
    public void uploadImages(int channelId, String channelName, List<EpgEvent> epgEvents, long epgVersion) {
        List<EpgEvent> epgEventsForUpdate = new ArrayList<>();
        Integer count = 0;
        long startTime = System.currentTimeMillis();

        logger.info("{}: uploading screenshots has been started at {}.", channelName, dateProvider.getNow());

        for (EpgEvent epgEvent : epgEvents) {
            ImageUpdateResult imageUpdateResult = imageIndexState.updateImage(epgEvent);

            if (imageUpdateResult.isUpdated()) {
                epgEventsForUpdate.add(epgEvent);

                if (imageUpdateResult.isNew()) {
                    count++;
                }
            }
        }

        // The timing line is logged only when at least one new image was uploaded. Duration is in
        // whole seconds, so 2500 ms logs as 2.
        if (count > 0) {
            long endTime = System.currentTimeMillis();
            logger.info("{}: uploading {} screenshots has been completed at {} and taken {} seconds.", channelName, count,
                    dateProvider.getNow(),
                    (endTime - startTime) / 1000);
        }

        int epgEventsForUpdateSize = epgEventsForUpdate.size();

        if (epgEventsForUpdateSize > 0) {
            logger.info("{}: preparing update of {} EPG events with screenshots.", channelName, epgEventsForUpdateSize);
            epgEventRepository.saveAll(epgEventsForUpdate);
            logger.info("{}: {} EPG events have been updated with screenshots.", channelName, epgEventsForUpdateSize);
        }

        // All given events, changed or not, are exported, but only when the repository reports at
        // least one channel row updated to this epgVersion.
        if (channelRepository.updateEpgVersionForChannel(channelId, epgVersion) > 0)
            batchExportService.export(epgEvents);
    }
}
