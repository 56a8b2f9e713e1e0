/*
 * Builds the device-facing URL of an image from its id, a fixed file name and a type segment.
 * MapStruct mappings pick the @Named methods by their name strings, so those strings must stay as
 * the mapping definitions spell them. All five methods delegate to one private builder, which puts
 * the root URL placeholder before RootUrlFilterConverter's relative path. The file names also
 * drive ImageMode's fallback through isLogoFileName.
 */
package ru.elrinex.middleware.util.mapper;

import org.mapstruct.Named;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.util.image.ImageAnalyzer;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;

/**
 * Turns image ids into the image URLs given to devices and exports:
 * "@@rootURL@@/image/{type}/{id}/@@width@@/@@height@@/@@mode@@/{name}". The root URL placeholder
 * is filled per request by RootUrlFilterConverter, the size and mode ones by the device. Logos are
 * served as PNG (they may be transparent), posters and screenshots as JPEG. Every method gives
 * null for a null id.
 */
@Component
public class ImageCustomMapper {

    /**
     * These names end the URL and are read back by isLogoFileName; renaming a logo name here
     * changes which fallback mode its images get.
     */
    static final String LOGO_FILE_NAME = "logo.png";
    static final String CATEGORY_LOGO_FILE_NAME = "logo_category.png";
    static final String POSTER_FILE_NAME = "poster.jpeg";
    static final String POSTER_BACKGROUND_FILE_NAME = "background.jpeg";
    static final String TITLE_FILE_NAME = "title.jpeg";

    /**
     * Channel and provider logos.
     */
    @Named("LOGO_URL_PATH_NAME")
    public String getChannelLogo(Integer imageId) {
        return getImageUrl(imageId, LOGO_FILE_NAME, ImageAnalyzer.PNG_FILE_TYPE_TEMPLATE);
    }

    @Named("CONTENT_CATEGORY_LOGO_URL_PATH_NAME")
    public String getContentCategoryLogo(Integer imageId) throws NoSuchMethodException {
        return getImageUrl(imageId, CATEGORY_LOGO_FILE_NAME, ImageAnalyzer.PNG_FILE_TYPE_TEMPLATE);
    }

    @Named("POSTER_IMAGE_PATH_NAME")
    public String getPosterImage(Integer imageId) {
        return getImageUrl(imageId, POSTER_FILE_NAME, ImageAnalyzer.JPEG_FILE_TYPE_TEMPLATE);
    }

    @Named("POSTER_BACKGROUND_IMAGE_PATH_NAME")
    public String getPosterBackgroundImage(Integer imageId) {
        return getImageUrl(imageId, POSTER_BACKGROUND_FILE_NAME, ImageAnalyzer.JPEG_FILE_TYPE_TEMPLATE);
    }

    /**
     * EPG event screenshots.
     */
    @Named("TITLE_IMAGE_PATH_NAME")
    public String getTitleImage(Integer imageId) {
        return getImageUrl(imageId, TITLE_FILE_NAME, ImageAnalyzer.JPEG_FILE_TYPE_TEMPLATE);
    }

    /**
     * Whether an image URL's file name is one of the logo names given out here.
     */
    public static boolean isLogoFileName(String fileName) {
        // Only the two PNG names count; a poster name or null gives false, because equals is
        // called on the constant.
        return LOGO_FILE_NAME.equals(fileName) || CATEGORY_LOGO_FILE_NAME.equals(fileName);
    }

    private static String getImageUrl(Integer imageId, String fileName, String fileType) {
        if (imageId == null) {
            return null;
        }
        // The result still holds the root placeholder unreplaced; only the image path comes from
        // RootUrlFilterConverter.
        return RootUrlFilterConverter.ROOT_URL_TEMPLATE + RootUrlFilterConverter.getRelativeImagePath(imageId, fileName, fileType);
    }
}
