/*
 * Runs the checks in a fixed order and returns at the first failure: media, server, content id,
 * noCasMediaType support, then the support of each stream type. Only the first problem is
 * reported, and later checks never run.
 */
package ru.elrinex.middleware.services.media.validator;

import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaStreamType;

/**
 * Checks that apply to a media on any server: a server and a content id are set, and every media
 * type the media offers is one its server supports. Subclasses add the rules of their server kind.
 */
public class MediaServerValidator {

    public ValidationResult validate(Media media) {
        if (media == null) {
            return new ValidationResult(false, "Media is not set.");
        }
        MediaServer mediaServer = media.getMediaServer();
        if (mediaServer == null) {
            return new ValidationResult(false, "Media server is not set.");
        }
        if (media.getResourceId() == null) {
            return new ValidationResult(false, "Content id is not set.");
        }
        MediaServer.MediaType noCasMediaType = media.getNoCasMediaType();
        // noCasMediaType is checked even when stream types exist and the type would not be
        // offered.
        if (noCasMediaType != null && !mediaServer.getSupportedMediaTypes().contains(noCasMediaType)) {
            return notSupported(noCasMediaType, mediaServer);
        }
        // The order of the stream types decides which unsupported type the message names.
        for (MediaStreamType mediaStreamType : media.getMediaStreamTypes()) {
            if (!mediaServer.getSupportedMediaTypes().contains(mediaStreamType.getMediaType())) {
                return notSupported(mediaStreamType.getMediaType(), mediaServer);
            }
        }
        return new ValidationResult(true);
    }

    private static ValidationResult notSupported(MediaServer.MediaType mediaType, MediaServer mediaServer) {
        // For example: "X is not supported by name."
        return new ValidationResult(false, mediaType + " is not supported by " + mediaServer.getName() + ".");
    }
}
