/*
 * Converts TV data in two stages. EPG events, channels, favorite groups and channel tags first
 * become cached DTOs that hold flat ids and image fields. Cached EPG events, channels and favorite
 * groups then become API DTOs: the TV API EpgEventDto, ChannelDto and FavoriteGroupDto, plus the
 * XML-RPC EpgEventDto for events. Image ids become URL paths through named methods from the helper
 * mappers listed in uses, and the default CAS config id comes from TvCustomMapper.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.config.TvipApiMapperConfig;
import ru.elrinex.middleware.api.xmlrpc.dto.EpgEventDto;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.ChannelTagCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.FavoriteGroupDto;

@Component
@Mapper(
        config = TvipApiMapperConfig.class,
        uses = {DateTimestampMapper.class, CommonCustomMapper.class, TvCustomMapper.class, ImageCustomMapper.class}
)
public interface TvMapper {
    /**
     * XMLRPC mappers
     */
    @Mappings({
            // The entity's stop is stored as end in the cached DTO by mapEpgEvent and turned back
            // into stop here. Renaming either side breaks the round trip.
            @Mapping(target = "stop", source = "end")
    })
    EpgEventDto mapRpcEpgEventDto(EpgEventCachedDto epgEvent);

    // Applies mapRpcEpgEventDto to each cached event.
    List<EpgEventDto> mapRpcEpgEventDtos(List<EpgEventCachedDto> epgEvents);


    /**
     * Tv mappers
     */
    @Mappings({
            // Rebuilds the nested event_image from flat cached fields. title_image already holds a
            // path made from the screenshot id, so it is copied without further conversion.
            @Mapping(target = "event_image.url", source = "title_image"),
            @Mapping(target = "event_image.width", source = "event_image_width"),
            @Mapping(target = "event_image.height", source = "event_image_height")
    })
    ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto mapEpgEventDto(EpgEventCachedDto epgEvent);

    // Applies mapEpgEventDto to each cached event.
    List<ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto> mapEpgEventDtos(List<EpgEventCachedDto> epgEvents);

    @Mappings({
            // Flattens the channel and age group to their ids. The screenshot id is turned into a
            // path by the method named TITLE_IMAGE_PATH_NAME, and its size goes into separate
            // width and height fields.
            @Mapping(target = "event_id", source = "id"),
            @Mapping(target = "channel_id", source = "channel.id"),
            @Mapping(target = "age_group_id", source = "ageGroup.id"),
            @Mapping(target = "start", source = "start"),
            @Mapping(target = "end", source = "stop"),
            @Mapping(target = "title_image", source = "screenshot.id", qualifiedByName = "TITLE_IMAGE_PATH_NAME"),
            @Mapping(target = "event_image_width", source = "screenshot.width"),
            @Mapping(target = "event_image_height", source = "screenshot.height")
    })
    EpgEventCachedDto mapEpgEvent(EpgEvent epgEvent);

    // Applies mapEpgEvent to each entity.
    List<EpgEventCachedDto> mapEpgEvents(List<EpgEvent> epgEvents);

    /**
     * Favorites mappers
     */
    @Mapping(target = "title", source = "favoriteName")
    FavoriteGroupDto mapFavoriteGroupDto(FavoriteGroupCachedDto favoriteGroup);

    // Applies mapFavoriteGroupDto to each cached group.
    List<FavoriteGroupDto> mapFavoriteGroupDtos(List<FavoriteGroupCachedDto> favoriteGroups);

    // The group's channels are stored under items in the cached DTO.
    @Mappings({
            @Mapping(target = "id", source = "id"),
            @Mapping(target = "favoriteName", source = "favoriteName"),
            @Mapping(target = "position", source = "position"),
            @Mapping(target = "items", source = "channels"),
    })
    FavoriteGroupCachedDto mapFavoriteGroup(FavoriteGroup favoriteGroup);

    // Applies mapFavoriteGroup to each entity.
    List<FavoriteGroupCachedDto> mapFavoriteGroups(List<FavoriteGroup> favoriteGroups);

    /**
     * Channel mappings
     */
    @Mappings({
            // The cached logo is a raw image id. It is turned into a URL twice, for logo and for
            // logo_image.url, while the stored logo width and height fill logo_image.
            @Mapping(target = "tshift_proto", source = "dvrServerType"),
            @Mapping(target = "cas_config_id", source = "casConfigId"),
            @Mapping(target = "tshift_cas_config_id", source = "timeShiftCasConfigId"),
            @Mapping(target = "logo", source = "logo", qualifiedByName = "LOGO_URL_PATH_NAME"),
            @Mapping(target = "title", source = "displayName"),
            @Mapping(target = "number", source = "displayNumber"),
            @Mapping(target = "age_group_id", source = "ageGroup.id"),
            @Mapping(target = "media", source = "aspectRatio"),
            @Mapping(target = "logo_image.width", source = "logoWidth"),
            @Mapping(target = "logo_image.height", source = "logoHeight"),
            @Mapping(target = "logo_image.url", source = "logo", qualifiedByName = "LOGO_URL_PATH_NAME")
    })
    ChannelDto mapChannelCacheDto(ChannelCachedDto channel);

    // Applies mapChannelCacheDto to each cached channel.
    List<ChannelDto> mapChannelCacheDtos(List<ChannelCachedDto> channels);


    @Mappings({
            // Only casConfigId gets the default fallback. timeShiftCasConfigId stays null when the
            // channel has no time-shift CAS config, and the logo fields stay null without a logo.
            @Mapping(target = "casConfigId", source = "casConfig",
                    qualifiedByName = TvCustomMapper.CHANNEL_CAS_CONFIG_OR_DEFAULT),
            @Mapping(target = "dvrServerType", source = "dvrServer.dvrType"),
            @Mapping(target = "logo", source = "logo.id"),
            @Mapping(target = "logoWidth", source = "logo.width"),
            @Mapping(target = "logoHeight", source = "logo.height"),
            @Mapping(target = "timeShiftCasConfigId", source = "timeShiftCasConfig.id")
    })
    ChannelCachedDto mapChannel(Channel channel);

    // Applies mapChannel to each entity.
    List<ChannelCachedDto> mapChannels(List<Channel> channels);

    /**
     * Tags mapping
     */
    ChannelTagCachedDto mapChannelTag(ChannelTag channelTag);

    // Copies each tag by matching property names alone, since mapChannelTag declares no explicit
    // mappings.
    List<ChannelTagCachedDto> mapChannelTags(List<ChannelTag> channelTags);
}
