/*
 * Removes images that nothing references any more. removeOutdatedImages loads the ids of images
 * whose size is at least 2000. It checks each id against lookups for EPG events, channels,
 * persons, providers, provisioning schemes, VOD content, categories and groups, and deletes the
 * image only when every lookup finds nothing. Progress is logged every thousand deletions, and a
 * summary with the elapsed time and the remaining image count is logged at the end.
 */
package ru.elrinex.middleware.services.cleanup;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.provisioning.ProvisioningSchemeRepository;
import ru.elrinex.middleware.repository.vod.PersonRepository;
import ru.elrinex.middleware.repository.vod.VodContentCategoryRepository;
import ru.elrinex.middleware.repository.vod.VodContentGroupRepository;
import ru.elrinex.middleware.repository.vod.VodContentRepository;

@Service
public class ImageCleanupService {

    private static final Logger logger = LogManager.getLogger(ImageCleanupService.class);
    private final ChannelRepository channelRepository;
    private final EpgEventRepository epgEventRepository;
    private final ImageRepository imageRepository;
    private final PersonRepository personRepository;
    private final ProviderRepository providerRepository;
    private final ProvisioningSchemeRepository provisioningSchemeRepository;
    private final VodContentRepository vodContentRepository;
    private final VodContentCategoryRepository vodContentCategoryRepository;
    private final VodContentGroupRepository vodContentGroupRepository;

    public ImageCleanupService(
        ChannelRepository channelRepository,
        EpgEventRepository epgEventRepository,
        ImageRepository imageRepository,
        PersonRepository personRepository,
        ProviderRepository providerRepository,
        ProvisioningSchemeRepository provisioningSchemeRepository,
        VodContentRepository vodContentRepository,
        VodContentCategoryRepository vodContentCategoryRepository,
        VodContentGroupRepository vodContentGroupRepository
    ) {
        this.channelRepository = channelRepository;
        this.epgEventRepository = epgEventRepository;
        this.imageRepository = imageRepository;
        this.personRepository = personRepository;
        this.providerRepository =  providerRepository;
        this.provisioningSchemeRepository = provisioningSchemeRepository;
        this.vodContentRepository = vodContentRepository;
        this.vodContentCategoryRepository = vodContentCategoryRepository;
        this.vodContentGroupRepository = vodContentGroupRepository;
    }

    /**
     * Runs on the executor bean named epgImageUploadExecutor, so the caller returns at once and
     * the work shares that executor's threads. Results and failures show up only in the log.
     */
    @Async("epgImageUploadExecutor")
    public void removeOutdatedImages() {
        // Counted before and after the run so the final log can show how many images remain.
        long initialCount = imageRepository.count();
        logger.info("Total {} images. Removing the unused images.", initialCount);
        long imagesCleanupStartTime = System.currentTimeMillis();
        int deletedImages = 0;
        // Images below this size are never examined or deleted.
        int minSize = 2000;
        int processingStep = 0;
        int stepSize = 1000;
        List<Integer> imageIds = imageRepository.findBySizeGreaterThanEqual(minSize);
        logger.info("Total {} images for analyzing.", imageIds.size());
        // The ids are a list taken once at the start, and the loop works through that list one id
        // at a time.
        for (Integer imageId: imageIds) {
            // The existence check comes first because an id in the list may no longer exist. The
            // && chain stops at the first lookup that finds a reference, so a referenced image
            // costs only the lookups up to that match. Provisioning schemes are checked on banner,
            // logo and bootlogo with the same id.
            if (imageRepository.existsById(imageId)
                && epgEventRepository.findByScreenshot_Id(imageId).isEmpty()
                && channelRepository.findByLogo_Id(imageId) == null
                && personRepository.findByPhoto_Id(imageId) == null
                && providerRepository.findByLogo_Id(imageId) == null
                && provisioningSchemeRepository.findByBanner_IdOrLogo_IdOrBootlogo_Id(imageId, imageId, imageId) == null
                && vodContentRepository.findByImage_Id(imageId) == null
                && vodContentRepository.findByBackgroundScreenshot_Id(imageId) == null
                && vodContentCategoryRepository.findByLogo_Id(imageId) == null
                && vodContentGroupRepository.findByPoster_Id(imageId) == null
            ) {
                imageRepository.deleteById(imageId);
                // deletedImages counts deletions within the current block of stepSize and resets
                // when the block fills, while processingStep counts full blocks.
                if (++deletedImages >= stepSize) {
                    processingStep++;
                    deletedImages = 0;
                    logger.info("Deleted another {} items.", stepSize);
                }
            }
        }
        long imagesCleanupEndTime = System.currentTimeMillis();
        long afterCount = imageRepository.count();
        // The total is rebuilt from the two counters: 2350 deletions leave processingStep at 2 and
        // deletedImages at 350, giving 2 * 1000 + 350 = 2350. Integer division reports whole
        // seconds, so a 1999 ms run shows 1.
        logger.info("Removed {} unused images, " +
                "the procedure has been taken {} seconds. " +
                "Now {} images exist.",
            processingStep * stepSize + deletedImages,
            (imagesCleanupEndTime - imagesCleanupStartTime) / 1000,
            afterCount
        );
    }
}
