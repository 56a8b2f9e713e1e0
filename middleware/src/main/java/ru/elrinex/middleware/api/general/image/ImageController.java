/*
 * Serves stored images over HTTP under /image. A legacy route returns a stored PNG's bytes by id
 * from PostgresqlFileStorageService. The main route parses file type, optional width and height,
 * and mode from the path, and probes the ImageUtils cache twice: once with the size taken from the
 * path alone, then again after loading the image record and resolving the final size from its
 * stored dimensions. It converts the stored image only when both probes miss. ResponseImageFactory
 * builds every response, including the empty one used when the id has no record.
 */
package ru.elrinex.middleware.api.general.image;

import java.awt.Dimension;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;
import ru.elrinex.middleware.util.image.ImageAnalyzer;
import ru.elrinex.middleware.util.image.ImageMode;
import ru.elrinex.middleware.util.image.ImageUtils;
import ru.elrinex.middleware.util.image.ResponseImageFactory;

@RestController
@RequestMapping(value = "/image")
public class ImageController implements ImageResource {

    private static Logger logger = LogManager.getLogger(ImageController.class);

    /**
     * Route names attached to the two mappings, used to tell the legacy PNG route apart from the
     * sized route.
     */
    private static final String IMAGE_PATH_NAME_LEGACY = "image_media_legacy";
    private static final String IMAGE_PATH_NAME = "image_media";

    private ImageRepository imageRepository;
    private ImageUtils imageUtils;
    private ResponseImageFactory responseImageFactory;
    private PostgresqlFileStorageService fileStorageService;

    @Autowired
    public ImageController(
            ImageRepository imageRepository,
            ImageUtils imageUtils,
            ResponseImageFactory responseImageFactory,
            PostgresqlFileStorageService fileStorageService
    ) {
        this.imageRepository = imageRepository;
        this.imageUtils = imageUtils;
        this.responseImageFactory = responseImageFactory;
        this.fileStorageService = fileStorageService;
    }

    /**
     * Legacy route: the id comes from the file name, so image_42.png asks for record 42. No
     * resizing or conversion is done here.
     */
    @SuppressWarnings("all")
    @RequestMapping(
            name = IMAGE_PATH_NAME_LEGACY,
            value = "/png/image_{id}.png",
            method = RequestMethod.GET
    )
    public ResponseEntity getImage(
            @PathVariable("id") int id
    ) {
        logger.debug("Image {} as png requested.", id);

        Optional<Image> image = imageRepository.findById(id);
        if (!image.isPresent()) {
            // An unknown id gets the factory overload that takes only a media type, not an error
            // status chosen in this method.
            return responseImageFactory.createImageResponseEntity(MediaType.IMAGE_PNG);
        }
        // The message naming the id goes to the factory together with the stored bytes and is used
        // there when the stored file cannot be returned.
        return responseImageFactory.createImageResponseEntity(fileStorageService.get(image.get().getFileId()), MediaType.IMAGE_PNG, "No image ID:" + id);
    }

    @SuppressWarnings("all")
    @Override
    @GetMapping(
            name = IMAGE_PATH_NAME,
            path = "/{fileType}/{imageId}/{width}/{height}/{mode}/{filename}"
    )
    public ResponseEntity getImage(
            @PathVariable("imageId") int imageId,
            @PathVariable("fileType") String fileType,
            @PathVariable(value = "width", required = false) String width,
            @PathVariable(value = "height", required = false) String height,
            @PathVariable(value = "mode", required = false) String mode,
            @PathVariable("filename") String fileName
    ) {
        logger.debug("Image {} requested.", imageId);

        try {
            ImageMode imageMode = ImageMode.getImageMode(fileName, mode);
            MediaType mediaType = ImageAnalyzer.getMediaType(fileType);
            // A null result means the path gave no usable size, so the first cache probe is
            // skipped and the size is worked out from the stored image below.
            Dimension requiredDimension = imageUtils.getRequiredDimension(width, height);
            if (requiredDimension != null) {
                // A hit here answers without touching the repository, which is the cheapest path
                // for fully sized requests.
                byte[] cachedImage = imageUtils.getCached(imageId, requiredDimension, fileType, imageMode);
                if (cachedImage != null) {
                    return responseImageFactory.createImageResponseEntity(cachedImage, mediaType);
                }
            }

            // The database is consulted only after the first cache probe has missed or been
            // skipped.
            Optional<Image> image = imageRepository.findById(imageId);
            if (!image.isPresent()) {
                return responseImageFactory.createImageResponseEntity(mediaType);
            }
            Image foundImage = image.get();

            // Combines the requested size, which may be null or partial, with the stored width,
            // height and mode to get the final output size.
            requiredDimension = imageUtils.getRequiredDimension(requiredDimension,
                    foundImage.getWidth(), foundImage.getHeight(), imageMode);

            // The second probe uses the resolved size, so requests that gave no size or only part
            // of one can still hit a cached conversion made earlier.
            byte[] cachedImage = imageUtils.getCached(imageId, requiredDimension, fileType, imageMode);
            if (cachedImage != null) {
                return responseImageFactory.createImageResponseEntity(cachedImage, mediaType);
            }

            // Conversion runs only after both cache probes miss; the result is returned as
            // produced.
            byte[] scaledImage = imageUtils.convert(foundImage, requiredDimension, fileType, imageMode);
            return responseImageFactory.createImageResponseEntity(scaledImage, mediaType);
        } catch (Exception e) {
            // Any failure, parsing included, is logged and becomes a bare 500 with no body.
            logger.error("Image {} could not be served.", imageId, e);
            return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
        }

    }
}
