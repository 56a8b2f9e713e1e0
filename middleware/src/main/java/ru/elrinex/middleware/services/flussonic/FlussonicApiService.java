/*
 * Fetches a short preview clip of a channel's stream at a given start time over HTTP and turns its
 * first H.264 frame into an Image for the given storage type. The clip URL is built from the
 * channel's URL and the formatted start date, and decoding is handed to ImageUtils.
 */
package ru.elrinex.middleware.services.flussonic;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.util.DateFormats;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.image.ImageUtils;

@Service
public class FlussonicApiService {

    private static final Logger logger = LogManager.getLogger(FlussonicApiService.class);
    private static final RestTemplate restTemplate = new RestTemplate();

    private static final String SCREEN_SHOT_SUFFIX = "/01-preview.mp4";

    private final ImageUtils imageUtils;

    private final DateProvider dateProvider;

    @Autowired
    public FlussonicApiService(ImageUtils imageUtils, DateProvider dateProvider) {
        this.imageUtils = imageUtils;
        this.dateProvider = dateProvider;
    }


    public Image getScreenShot(Channel channel, Date start, FileStorageType fileStorageType) {
        String url = channel.getUrl();
        int index = url.lastIndexOf("/");
        url = url.substring(0, index + 1) + dateProvider.format(start, DateFormats.FLUSSONIC_URL_FORMAT) + SCREEN_SHOT_SUFFIX;
        // Any failure, including a failed decode of the frame, is logged at debug level only and
        // yields null.
        try {
            // The body is read as raw bytes, and the request sends no extra headers.
            ResponseEntity<byte[]> response = restTemplate.exchange(url, HttpMethod.GET, HttpEntity.EMPTY, byte[].class);
            if (response.getBody() == null) {
                return null;
            }
            return imageUtils.readFirstFrameFromH264(response.getBody(), fileStorageType);
        } catch (Exception e) {
            logger.debug("Flussonic integration: getScreenshot: {}", e);
        }
        return null;
    }
}
