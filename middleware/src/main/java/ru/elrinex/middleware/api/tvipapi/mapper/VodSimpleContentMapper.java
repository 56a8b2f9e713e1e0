/*
 * Declares a lightweight VOD content projection for listings: only id, title, view mode and the
 * poster and background poster URL paths, without image sizes, team, items or tags.
 * ImageCustomMapper's named methods turn image ids into paths, and VodSimpleContentMapperImpl
 * provides the injectable implementation.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.config.TvipApiMapperConfig;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDto;

@Component
@Mapper(config = TvipApiMapperConfig.class, uses = {
        ImageCustomMapper.class
})
public interface VodSimpleContentMapper {

    // id is not listed because it matches by name.
    @Mapping(target = "title", source = "name")
    @Mapping(target = "view_mode", source = "viewMode")
    @Mapping(target = "poster_path", source = "image.id", qualifiedByName = "POSTER_IMAGE_PATH_NAME")
    @Mapping(target = "background_poster_path", source = "backgroundScreenshot.id", qualifiedByName = "POSTER_BACKGROUND_IMAGE_PATH_NAME")
    VodContentDto mapVodContent(VodContent vodContent);

    List<VodContentDto> mapVodContentList(List<VodContent> vodContentList);
}
