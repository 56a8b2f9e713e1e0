/*
 * Declares the MapStruct mapping from cached channel and EPG event DTOs to XMLTV Channel and
 * Programme tags. Fields that need wrapping go through named methods of EpgCustomMapper.
 * Timestamps convert through DateTimestampMapper. Unmapped targets are ignored. The list methods
 * produce sets, so duplicates collapse and input order is lost.
 */
package ru.elrinex.middleware.api.export.mapper;

import java.util.List;
import java.util.Set;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.springframework.stereotype.Component;

import ru.elrinex.epgutils.xmltv.tag.Channel;
import ru.elrinex.epgutils.xmltv.tag.Programme;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.spring.mapper.DateTimestampMapper;

/**
 * Maps cached channels and EPG events to the XMLTV tags of the exported guide. A programme's
 * channel attribute is the channel id, as is the channel's id attribute.
 */
@Component
@Mapper(
        componentModel = "spring",
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        uses = {DateTimestampMapper.class, EpgCustomMapper.class}
)
public interface EpgMapper {

    // The display name, logo and URL each pass through a named wrapper method; any remaining
    // properties with the same name map directly.
    @Mappings({
            @Mapping(target = "displayName", source = "displayName", qualifiedByName = EpgCustomMapper.DISPLAY_NAME_WRAPPER),
            @Mapping(target = "icon", source = "logo", qualifiedByName = EpgCustomMapper.ICON_FROM_IMAGE_ID_WRAPPER),
            @Mapping(target = "url", source = "url", qualifiedByName = EpgCustomMapper.STRING_WRAPPER)
    })
    Channel mapChannel(ChannelCachedDto channel);

    // A Set drops channels that compare equal.
    Set<Channel> mapChannels(List<ChannelCachedDto> channels);

    @Mappings({
            // The programme's channel attribute comes from channel_id, and stop comes from end;
            // start maps by its matching name.
            @Mapping(target = "channel", source = "channel_id"),
            @Mapping(target = "stop", source = "end"),
            @Mapping(target = "title", source = "title", qualifiedByName = EpgCustomMapper.TITLE_WRAPPER),
            // EpgCustomMapper.getDesc carries the TITLE_WRAPPER name too; the result type picks it.
            @Mapping(target = "desc", source = "description", qualifiedByName = EpgCustomMapper.TITLE_WRAPPER),
            @Mapping(target = "rating", source = "age_group_id", qualifiedByName = EpgCustomMapper.RATING_WRAPPER),
            @Mapping(target = "icon", source = "title_image", qualifiedByName = EpgCustomMapper.ICON_FROM_IMAGE_PATH_WRAPPER)
    })
    Programme mapEpgEventCachedDto(EpgEventCachedDto epgEvent);

    // Equal programmes collapse into one entry.
    Set<Programme> mapEpgEventCachedDtos(List<EpgEventCachedDto> epgEvents);
}
