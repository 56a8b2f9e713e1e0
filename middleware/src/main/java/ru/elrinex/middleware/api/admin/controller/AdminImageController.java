/*
 * Serves image bytes and manages per-session uploads for admin image fields. Reads take an Image
 * either from the repository by id or from ImageInSessionUtils by session key, then imageResponse
 * fetches its bytes from a matching FileStorageService and labels them with a MIME type from
 * ImageAnalyzer. Uploads, from a multipart form or a URL, fill the session slot named by key and
 * answer with dimensions built by ResponseImageFactory. save persists a session image that has no
 * id yet, and clearTempImage empties a slot.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.shared.dispatch.rest.exception.EntityNotFoundException;
import ru.elrinex.gxt.shared.dispatch.rest.response.UploadImageResponse;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.filestorage.FileStorageService;
import ru.elrinex.middleware.util.image.ImageAnalyzer;
import ru.elrinex.middleware.util.image.ImageInSessionUtils;
import ru.elrinex.middleware.util.image.ResponseImageFactory;

/**
 * The admin UI's image fields: stored images by id, and the temporary slot of the HTTP session
 * an upload goes to until the owning entity is saved (AbstractCrudController.save).
 */
@RestController
@RequestMapping(value = ImageResource.PATH)
public class AdminImageController implements ImageResource {

    private final ImageInSessionUtils imageInSessionUtils;
    private final ImageRepository imageRepository;
    private final ImageAnalyzer imageAnalyzer;
    private final ResponseImageFactory responseImageFactory;
    /**
     * Every FileStorageService bean Spring finds; imageResponse uses the first in list order whose
     * support accepts the image's storage type, so when two accept one type the earlier one wins.
     */
    private final List<FileStorageService> fileStorageServices;

    @Autowired
    public AdminImageController(ImageInSessionUtils imageInSessionUtils,
                                ImageRepository imageRepository,
                                ImageAnalyzer imageAnalyzer,
                                ResponseImageFactory responseImageFactory,
                                List<FileStorageService> fileStorageServices) {
        this.imageInSessionUtils = imageInSessionUtils;
        this.imageRepository = imageRepository;
        this.imageAnalyzer = imageAnalyzer;
        this.responseImageFactory = responseImageFactory;
        this.fileStorageServices = fileStorageServices;
    }

    @RequestMapping(path = IMAGE_BY_ID, method = RequestMethod.GET)
    public ResponseEntity<byte[]> getImage(@PathVariable("id") Integer id) {
        // An unknown id becomes null, which imageResponse answers with 404 Not Found instead of an
        // exception.
        return imageResponse(imageRepository.findById(id).orElse(null));
    }

    @RequestMapping(path = TEMP_IMAGE, method = RequestMethod.GET)
    public ResponseEntity<byte[]> getTempImage(@PathVariable("key") String key) {
        // A key with no image in this session likewise yields null and so a 404.
        return imageResponse(imageInSessionUtils.getTempImage(key));
    }

    /**
     * The first part of the multipart form, whatever its name, is the image.
     */
    @RequestMapping(path = TEMP_IMAGE_UPLOAD_FORM, method = RequestMethod.POST)
    public UploadImageResponse uploadTempImage(@PathVariable("key") String key) {
        return responseImageFactory.createUploadImageResponse(imageInSessionUtils.readTempImageFromMultipartRequest(key));
    }

    @Override
    @RequestMapping(path = TEMP_IMAGE_FROM_URL, method = RequestMethod.POST)
    public UploadImageResponse uploadTempImageFromUrl(@PathVariable("key") String key, @RequestParam("url") String url) {
        return responseImageFactory.createUploadImageResponse(imageInSessionUtils.uploadTempImageFromUrl(key, url));
    }

    @Override
    @RequestMapping(path = TEMP_IMAGE_SAVE, method = RequestMethod.POST)
    public Image save(@PathVariable("key") String key) {
        Image image = imageInSessionUtils.getTempImage(key);
        // Unlike the GET endpoints, a missing slot throws instead of returning null, with the
        // session key used as the id in the message.
        if (image == null) {
            throw new EntityNotFoundException(Image.class, key);
        }
        // An image with no id is persisted and the repository's returned instance is sent back;
        // one that already has an id is returned without touching the repository.
        return image.getId() == null ? imageRepository.save(image) : image;
    }

    /**
     * The path is the temporary image's URL; its last segment is the key.
     */
    @Override
    @RequestMapping(path = TEMP_IMAGE_CLEAR, method = RequestMethod.DELETE)
    public void clearTempImage(@RequestParam("path") String path) {
        // lastIndexOf gives -1 when there is no slash, so adding 1 makes the key the whole string;
        // "/img/temp/k1" gives "k1", and a trailing slash gives an empty key.
        imageInSessionUtils.clearTempImage(path.substring(path.lastIndexOf('/') + 1));
    }

    private ResponseEntity<byte[]> imageResponse(Image image) {
        // bytes stay null when the image is null, when no storage service supports its type, or
        // when the chosen service returns null; all three cases end in 404.
        byte[] bytes = image == null ? null : fileStorageServices.stream()
                .filter(fileStorageService -> fileStorageService.support(image.getFileStorageType()))
                .findFirst().map(fileStorageService -> fileStorageService.get(image.getFileId())).orElse(null);
        if (bytes == null) {
            return ResponseEntity.notFound().build();
        }
        // The analyzer's MIME value becomes the subtype under "image", so "png" would give
        // image/png; a null value falls back to application/octet-stream.
        String mimeType = imageAnalyzer.process(bytes).getMimeType();
        return ResponseEntity.ok()
                .contentType(mimeType == null ? MediaType.APPLICATION_OCTET_STREAM : new MediaType("image", mimeType))
                .body(bytes);
    }
}
