/*
 * Implements the lightweight content projection. Null content maps to null, and each poster path
 * is filled only when the content has that image with a non-null id, using the injected
 * ImageCustomMapper. The list method keeps order and size and returns null for a null list.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDto;

@Component
public class VodSimpleContentMapperImpl implements VodSimpleContentMapper {

    /**
     * Injected by Spring; it is null on an instance created with new, so any content with an image
     * id would then throw NullPointerException.
     */
    @Autowired
    private ImageCustomMapper imageCustomMapper;

    @Override
    public VodContentDto mapVodContent(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }

        VodContentDto vodContentDto = new VodContentDto();

        vodContentDto.title = vodContent.getName();
        // For example, content whose image has id 5 gets getPosterImage(5) as poster_path, while
        // content with no image keeps poster_path unset.
        Integer id = vodContentImageId( vodContent );
        if ( id != null ) {
            vodContentDto.poster_path = imageCustomMapper.getPosterImage( id );
        }
        vodContentDto.view_mode = vodContent.getViewMode();
        Integer backgroundScreenshotId = vodContentBackgroundScreenshotId( vodContent );
        if ( backgroundScreenshotId != null ) {
            vodContentDto.background_poster_path = imageCustomMapper.getPosterBackgroundImage( backgroundScreenshotId );
        }
        vodContentDto.id = vodContent.getId();

        return vodContentDto;
    }

    @Override
    public List<VodContentDto> mapVodContentList(List<VodContent> vodContentList) {
        if ( vodContentList == null ) {
            return null;
        }

        // Null elements become null entries, because mapVodContent returns null for them.
        List<VodContentDto> list = new ArrayList<VodContentDto>( vodContentList.size() );
        for ( VodContent vodContent : vodContentList ) {
            list.add( mapVodContent( vodContent ) );
        }

        return list;
    }

    /**
     * Walks content, then image, then id, returning null at the first missing link.
     */
    private Integer vodContentImageId(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }
        Image image = vodContent.getImage();
        if ( image == null ) {
            return null;
        }
        Integer id = image.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * Works like the poster id getter but reads the background screenshot.
     */
    private Integer vodContentBackgroundScreenshotId(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }
        Image backgroundScreenshot = vodContent.getBackgroundScreenshot();
        if ( backgroundScreenshot == null ) {
            return null;
        }
        Integer id = backgroundScreenshot.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }
}
