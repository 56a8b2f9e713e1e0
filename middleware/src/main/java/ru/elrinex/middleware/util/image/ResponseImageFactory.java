/*
 * Builds Spring HTTP responses around image bytes and the upload reply. Every overload ends in the
 * three-argument createImageResponseEntity, which answers 200 with the bytes or 404 with plain
 * text when they are null. Lookups always read from the PostgreSQL file storage given to the
 * constructor, whatever storage type the entity records.
 */
package ru.elrinex.middleware.util.image;

import java.util.Optional;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

import ru.elrinex.gxt.shared.dispatch.rest.response.UploadImageResponse;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.services.filestorage.FileStorageService;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;

@Component
public class ResponseImageFactory {

    private final FileStorageService fileStorageService;

    public ResponseImageFactory(PostgresqlFileStorageService fileStorageService) {
        this.fileStorageService = fileStorageService;
    }

    /**
     * An absent image and missing stored bytes both give a 404. Found bytes are always labelled
     * PNG, whatever their real format.
     */
    public ResponseEntity createImageResponseEntity(final Optional<Image> image) {
        if (!image.isPresent()) {
            return this.createImageResponseEntity(MediaType.IMAGE_PNG);
        }
        byte[] bytes = fileStorageService.get(image.get().getFileId());
        if (bytes == null) {
            return this.createImageResponseEntity(MediaType.IMAGE_PNG);
        }

        return this.createImageResponseEntity(bytes, MediaType.IMAGE_PNG);
    }

    public ResponseEntity createImageResponseEntity(final byte[] image) {
        return this.createImageResponseEntity(image, MediaType.IMAGE_PNG);
    }

    public ResponseEntity createImageResponseEntity(final MediaType mediaType) {
        return this.createImageResponseEntity(null, mediaType);
    }

    public ResponseEntity createImageResponseEntity(final byte[] image, final MediaType mediaType) {
        return this.createImageResponseEntity(image, mediaType, "No such image:");
    }

    /**
     * The content type starts as text/plain for the error body and is replaced only when there are
     * bytes to send. Any exception becomes a 500 with no body.
     */
    public ResponseEntity createImageResponseEntity(final byte[] image, final MediaType mediaType, final String errorText) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        try {
            if (image == null) {
                return new ResponseEntity(errorText, headers, HttpStatus.NOT_FOUND);
            } else {
                headers.setContentType(mediaType);
                return new ResponseEntity(image, headers, HttpStatus.OK);
            }
        } catch (Exception e) {
            return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * A null image, which the readImage methods return on failure, is rejected here.
     */
    public UploadImageResponse createUploadImageResponse(final Image image) {
        if (image == null) {
            throw new IllegalArgumentException("Image can not be uploaded.");
        }

        final UploadImageResponse ret = new UploadImageResponse();
        ret.setWidth(image.getWidth());
        ret.setHeight(image.getHeight());
        ret.setSize(image.getSize());
        return ret;
    }
}
