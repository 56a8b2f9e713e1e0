/*
 * Contract for serving images by id, file type, size, mode and file name, all taken from the URL
 * segments.
 */
package ru.elrinex.middleware.api.general.image;

import org.springframework.http.ResponseEntity;

/**
 * The image URL form given out to devices and exports: /image/{fileType}/{imageId}/{width}/{height}/{mode}/{filename}.
 */
public interface ImageResource {

    /**
     * Width and height arrive as strings and the response body type is left raw, so
     * implementations decide the parsing and the payload.
     */
    @SuppressWarnings("rawtypes")
    ResponseEntity getImage(int imageId, String fileType, String width, String height, String mode, String fileName);
}
