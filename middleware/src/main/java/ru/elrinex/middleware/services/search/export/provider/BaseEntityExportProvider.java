/*
 * Shared helpers that fill the image part of a SearchContent for the export providers in this
 * package. setLogo and setScreenShot ask ImageCustomMapper for a URL from the image id. They store
 * that URL and an ImageDto built by getImageDto, then set the orientation. For a null image both
 * leave the SearchContent untouched.
 */
package ru.elrinex.middleware.services.search.export.provider;

import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.core.ImageCore;
import ru.elrinex.tms.api.core.search.SearchOrientation;
import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

public abstract class BaseEntityExportProvider {

    protected final ImageCustomMapper imageCustomMapper;

    BaseEntityExportProvider(ImageCustomMapper imageCustomMapper) {
        this.imageCustomMapper = imageCustomMapper;
    }

    /**
     * Returns null if either argument is null, so a null URL from the mapper leaves the
     * SearchContent with a null image.
     */
    ImageCore getImageDto(Image image, String url) {
        if (image == null || url == null) {
            return null;
        }
        ImageDto imageDto = new ImageDto();
        imageDto.setHeight(image.getHeight());
        imageDto.setWidth(image.getWidth());
        imageDto.setUrl(url);
        return imageDto;
    }

    /**
     * Width must be strictly greater than height to give H, so 1920x1080 is H while a square
     * 500x500 or a 1080x1920 image is V.
     */
    void setOrientation(SearchContent searchContent, Image image) {
        if (image.getWidth() > image.getHeight()) {
            searchContent.setOrientation(SearchOrientation.H);
        } else {
            searchContent.setOrientation(SearchOrientation.V);
        }
    }

    void setLogo(Image channelLogo, SearchContent searchContent) {
        if (channelLogo != null) {
            String channelLogoUrl = imageCustomMapper.getChannelLogo(channelLogo.getId());
            searchContent.setImageUrl(channelLogoUrl);
            searchContent.setImage(getImageDto(channelLogo, channelLogoUrl));
            // Logos are always marked H, whatever their stored dimensions; screenshots instead go
            // through setOrientation.
            searchContent.setOrientation(SearchOrientation.H);
        }
    }

    void setScreenShot(Image screenShot, SearchContent searchContent) {
        if (screenShot != null) {
            String epgEventScreenshotUrl = imageCustomMapper.getTitleImage(screenShot.getId());
            searchContent.setImageUrl(epgEventScreenshotUrl);
            searchContent.setImage(getImageDto(screenShot, epgEventScreenshotUrl));
            setOrientation(searchContent, screenShot);
        }
    }
}
