/*
 * Keeps an in-memory, two-way index between image keys and stored image ids, so that EPG events
 * pointing at an already indexed screenshot URL reuse its Image. updateImage first looks the URL
 * up through fetchImage. Otherwise it downloads and saves the image and, when configured, falls
 * back to a snapshot from a Flussonic DVR server. Each success goes through registerImage, which
 * writes both maps. onImageDeleted drops an image from both maps after its deletion, keeping the
 * two maps mirrored.
 */
package ru.elrinex.middleware.epg;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.image.ImageDeleted;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.dvrserver.DvrServerFlussonic;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.flussonic.FlussonicApiService;
import ru.elrinex.middleware.util.image.ImageInSessionUtils;

/**
 * Internal state of the EPG update operation
 */
@Component
public class ImageIndexState {

  private static final Logger logger = LogManager.getLogger(ImageIndexState.class);

  /**
   * imageUrlIndex maps a key to an image id, and imagesIndex holds the reverse. Only registerImage
   * adds entries and only onImageDeleted removes them, and each method always touches both maps.
   */
  private Map<String, Integer> imageUrlIndex = new ConcurrentHashMap<>();
  private Map<Integer, String> imagesIndex = new ConcurrentHashMap<>();

  private final FlussonicApiService flussonicApiService;
  private final ImageRepository imageRepository;
  private final ImageInSessionUtils imageInSessionUtils;
  private final ConfigurationService configurationService;

  public ImageIndexState(FlussonicApiService flussonicApiService,
                         ImageRepository imageRepository,
                         ImageInSessionUtils imageInSessionUtils,
                         ConfigurationService configurationService) {
    this.flussonicApiService = flussonicApiService;
    this.imageRepository = imageRepository;
    this.imageInSessionUtils = imageInSessionUtils;
    this.configurationService = configurationService;
  }

  /**
   * Update image from some url
   * Image will be downloaded and saved to repository and then assigned to the new EPG event
   */
  synchronized ImageUpdateResult updateImage(EpgEvent epgEvent) {
    // The method is synchronized, so the lookup, download and registration for one URL finish
    // before another call can check the index. This keeps two concurrent calls from both missing
    // the index for the same URL.
    String screenShotUrl = epgEvent.getScreenShotUrl();

    // An event without a screenshot URL gets an empty result, meaning not updated and not new.
    if (screenShotUrl == null) return new ImageUpdateResult();

    // If already uploaded
    Optional<Image> uploadedScreenshot = fetchImage(screenShotUrl);
    if (uploadedScreenshot.isPresent()) {
      epgEvent.setScreenshot(uploadedScreenshot.get());
      // Reusing an indexed image reports updated but not new.
      return new ImageUpdateResult(true);
    }

    // This path is reached only on an index miss. The downloaded image must be saved before
    // registering, because registerImage ignores ids that are not positive.
    Image newScreenshot = imageInSessionUtils.uploadTempImageFromUrl(screenShotUrl, FileStorageType.MONGODB);

    if (newScreenshot != null) {
      newScreenshot = imageRepository.save(newScreenshot);
      registerImage(screenShotUrl, newScreenshot.getId());
      epgEvent.setScreenshot(newScreenshot);
      return new ImageUpdateResult(true, true);
    }

    logger.warn("EPG screenshot was not downloaded from {}", screenShotUrl);

    // The DVR fallback is tried only after a failed download, and only when Flussonic EPG pictures
    // are enabled in configuration.
    if (configurationService.isFlussonicEpgPicturesEnabled())
      return uploadFromDvrServer(epgEvent);
    return new ImageUpdateResult();
  }

  private ImageUpdateResult uploadFromDvrServer(EpgEvent epgEvent) {
    Channel epgEventChannel = epgEvent.getChannel();
    // Only channels whose DVR server is a DvrServerFlussonic can supply a snapshot; any other
    // server gives an empty result.
    if (epgEventChannel.getDvrServer() instanceof DvrServerFlussonic) {
      Image snapshot = flussonicApiService.getScreenShot(
          epgEventChannel,
          epgEvent.getStart(),
          FileStorageType.MONGODB);
      if (snapshot != null) {
        epgEvent.setScreenshot(snapshot);
        // Channel textName + epg start date will be uniquely identify the event
        String uniqueId = epgEventChannel.getTextName() + epgEvent.getStart();
        // The snapshot is indexed under the channel text name joined with the start Date's string
        // form, not under the screenshot URL.
        registerImage(uniqueId, snapshot.getId());
        return new ImageUpdateResult(true, true);
      }
    }
    return new ImageUpdateResult();
  }

  private Optional<Image> fetchImage(String imageUrl) {
    if (StringUtils.isEmpty(imageUrl)) return Optional.empty();
    // An id of 0 means the key is unknown. findById can still return empty if the row no longer
    // exists in the repository.
    int imageId = imageExists(imageUrl);
    if (imageId > 0)
      return imageRepository.findById(imageId);
    return Optional.empty();
  }

  /**
   * Регистрация изображения в индексе (для кэша)
   */
  private void registerImage(String imageUrl, int imageId) {
    // Empty keys and non-positive ids are never stored, so 0 stays free to mean absent in
    // imageExists.
    if (StringUtils.isNotEmpty(imageUrl) && imageId > 0) {
      imageUrlIndex.put(imageUrl, imageId);
      imagesIndex.put(imageId, imageUrl);
    }
  }

  private int imageExists(String imageUrl) {
    return imageUrlIndex.getOrDefault(imageUrl, 0);
  }

  /**
   * Runs asynchronously, after the deleting transaction commits (the TransactionalEventListener
   * default phase), and only for events whose source entity is an Image.
   */
  @TransactionalEventListener(ImageDeleted.class)
  @Async
  public void onImageDeleted(ImageDeleted event) {
    SourceEntity source = event.getSource();
    Class<?> entityClass = source.getEntityClass();
    if (Image.class.equals(entityClass)) {
      Integer deletedImageId = source.getEntityId().intValue();
      // The reverse map supplies the key that must also be removed from imageUrlIndex; ids that
      // were never indexed are ignored.
      String deletedImageUrl = imagesIndex.remove(deletedImageId);
      if (deletedImageUrl != null)
        imageUrlIndex.remove(deletedImageUrl);
    }
  }

  @Override
  public String toString() {
    return "ImageIndexState: " + imageUrlIndex.size() + " known URLs for " +
        imagesIndex.size() + " images.";
  }
}
