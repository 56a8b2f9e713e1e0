/*
 * Converts TV domain entities (channels, EPG events, favorite groups, channel tags) into cached
 * DTOs, and converts those cached DTOs into tvip API response DTOs and the XML-RPC EPG DTO. Data
 * moves in two stages: mapChannel, mapEpgEvent and mapFavoriteGroup flatten entity graphs into
 * cached DTOs, then mapChannelCacheDto, mapFavoriteGroupDto, mapEpgEventDto and mapRpcEpgEventDto
 * build response objects from them. Each list method maps element by element in order, returns
 * null for a null list, and yields null for a null element because every single-object mapper
 * returns null on null input. Nested values are read through private helpers that stop at the
 * first null link, and the injected mappers handle timestamps, image URLs, CAS config and media
 * conversions.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.xmlrpc.dto.EpgEventDto;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.ChannelTagCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.dvrserver.DvrServer;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.FavoriteGroupDto;

@Component
public class TvMapperImpl implements TvMapper {

    /**
     * Converts time values in both directions: asTimestamp when building cached DTOs from
     * entities, fromTimestamp when building the XML-RPC DTO from cached DTOs.
     */
    @Autowired
    private DateTimestampMapper dateTimestampMapper;

    @Autowired
    private CommonCustomMapper commonCustomMapper;

    @Autowired
    private TvCustomMapper tvCustomMapper;

    @Autowired
    private ImageCustomMapper imageCustomMapper;

    /**
     * Builds the XML-RPC EPG DTO from a cached event, turning the stored start and end timestamps
     * back into time values through fromTimestamp.
     */
    @Override
    public EpgEventDto mapRpcEpgEventDto(EpgEventCachedDto epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        EpgEventDto epgEventDto = new EpgEventDto();

        // The cached end field feeds the RPC stop field; the tvip mapEpgEventDto instead copies
        // start and end as raw timestamps.
        epgEventDto.stop = dateTimestampMapper.fromTimestamp( epgEvent.end );
        epgEventDto.event_id = epgEvent.event_id;
        epgEventDto.channel_id = epgEvent.channel_id;
        epgEventDto.start = dateTimestampMapper.fromTimestamp( epgEvent.start );
        epgEventDto.title = epgEvent.title;
        epgEventDto.description = epgEvent.description;

        return epgEventDto;
    }

    @Override
    public List<EpgEventDto> mapRpcEpgEventDtos(List<EpgEventCachedDto> epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        List<EpgEventDto> list = new ArrayList<EpgEventDto>( epgEvent.size() );
        for ( EpgEventCachedDto epgEventCachedDto : epgEvent ) {
            list.add( mapRpcEpgEventDto( epgEventCachedDto ) );
        }

        return list;
    }

    @Override
    public ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto mapEpgEventDto(EpgEventCachedDto epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto epgEventDto = new ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto();

        // event_image combines the cached screenshot width and height with title_image, so the
        // same URL ends up in both event_image and title_image.
        epgEventDto.event_image = epgEventCachedDtoToImageDto( epgEvent );
        epgEventDto.start = epgEvent.start;
        epgEventDto.end = epgEvent.end;
        epgEventDto.title_image = epgEvent.title_image;
        epgEventDto.title = epgEvent.title;
        epgEventDto.description = epgEvent.description;
        epgEventDto.age_group_id = epgEvent.age_group_id;

        return epgEventDto;
    }

    @Override
    public List<ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto> mapEpgEventDtos(List<EpgEventCachedDto> epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        List<ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto> list = new ArrayList<ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto>( epgEvent.size() );
        for ( EpgEventCachedDto epgEventCachedDto : epgEvent ) {
            list.add( mapEpgEventDto( epgEventCachedDto ) );
        }

        return list;
    }

    @Override
    public EpgEventCachedDto mapEpgEvent(EpgEvent epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        EpgEventCachedDto epgEventCachedDto = new EpgEventCachedDto();

        // event_id is left unset when the entity has no id; otherwise it is the decimal string of
        // the id, so id 42 becomes "42".
        if ( epgEvent.getId() != null ) {
            epgEventCachedDto.event_id = String.valueOf( epgEvent.getId() );
        }
        // The screenshot helpers return null when the event has no screenshot or the value is
        // missing, and in that case the cached field is not assigned at all.
        Integer height = epgEventScreenshotHeight( epgEvent );
        if ( height != null ) {
            epgEventCachedDto.event_image_height = height;
        }
        epgEventCachedDto.start = dateTimestampMapper.asTimestamp( epgEvent.getStart() );
        epgEventCachedDto.end = dateTimestampMapper.asTimestamp( epgEvent.getStop() );
        // The screenshot id, not a URL, is handed to getTitleImage, which produces the stored
        // title_image; an event without a screenshot id keeps title_image unset.
        Integer url = epgEventScreenshotId( epgEvent );
        if ( url != null ) {
            epgEventCachedDto.title_image = imageCustomMapper.getTitleImage( url );
        }
        Integer age_group_id = epgEventAgeGroupId( epgEvent );
        if ( age_group_id != null ) {
            epgEventCachedDto.age_group_id = age_group_id;
        }
        // channel_id is taken from the linked channel entity's id and is only assigned when both
        // the channel and its id are present.
        Integer channel_id = epgEventChannelId( epgEvent );
        if ( channel_id != null ) {
            epgEventCachedDto.channel_id = channel_id;
        }
        Integer width = epgEventScreenshotWidth( epgEvent );
        if ( width != null ) {
            epgEventCachedDto.event_image_width = width;
        }
        epgEventCachedDto.title = epgEvent.getTitle();
        epgEventCachedDto.description = epgEvent.getDescription();

        return epgEventCachedDto;
    }

    @Override
    public List<EpgEventCachedDto> mapEpgEvents(List<EpgEvent> epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        List<EpgEventCachedDto> list = new ArrayList<EpgEventCachedDto>( epgEvent.size() );
        for ( EpgEvent epgEvent1 : epgEvent ) {
            list.add( mapEpgEvent( epgEvent1 ) );
        }

        return list;
    }

    @Override
    public FavoriteGroupDto mapFavoriteGroupDto(FavoriteGroupCachedDto favoriteGroup) {
        if ( favoriteGroup == null ) {
            return null;
        }

        FavoriteGroupDto favoriteGroupDto = new FavoriteGroupDto();

        // The cached favorite name becomes the response title; position is not carried into the
        // response DTO.
        favoriteGroupDto.title = favoriteGroup.getFavoriteName();
        favoriteGroupDto.id = favoriteGroup.getId();
        // The items are copied into a new ArrayList, so changing the response list does not touch
        // the cached list; a null item list stays null.
        List<Integer> list = favoriteGroup.getItems();
        if ( list != null ) {
            favoriteGroupDto.items = new ArrayList<Integer>( list );
        }
        else {
            favoriteGroupDto.items = null;
        }

        return favoriteGroupDto;
    }

    @Override
    public List<FavoriteGroupDto> mapFavoriteGroupDtos(List<FavoriteGroupCachedDto> favoriteGroup) {
        if ( favoriteGroup == null ) {
            return null;
        }

        List<FavoriteGroupDto> list = new ArrayList<FavoriteGroupDto>( favoriteGroup.size() );
        for ( FavoriteGroupCachedDto favoriteGroupCachedDto : favoriteGroup ) {
            list.add( mapFavoriteGroupDto( favoriteGroupCachedDto ) );
        }

        return list;
    }

    @Override
    public FavoriteGroupCachedDto mapFavoriteGroup(FavoriteGroup favoriteGroup) {
        if ( favoriteGroup == null ) {
            return null;
        }

        FavoriteGroupCachedDto favoriteGroupCachedDto = new FavoriteGroupCachedDto();

        favoriteGroupCachedDto.setId( favoriteGroup.getId() );
        favoriteGroupCachedDto.setPosition( favoriteGroup.getPosition() );
        // Channels are reduced to integers one by one through
        // commonCustomMapper.mapChannelToInteger, keeping the group's channel order.
        favoriteGroupCachedDto.setItems( channelListToIntegerList( favoriteGroup.getChannels() ) );
        favoriteGroupCachedDto.setFavoriteName( favoriteGroup.getFavoriteName() );

        return favoriteGroupCachedDto;
    }

    @Override
    public List<FavoriteGroupCachedDto> mapFavoriteGroups(List<FavoriteGroup> favoriteGroup) {
        if ( favoriteGroup == null ) {
            return null;
        }

        List<FavoriteGroupCachedDto> list = new ArrayList<FavoriteGroupCachedDto>( favoriteGroup.size() );
        for ( FavoriteGroup favoriteGroup1 : favoriteGroup ) {
            list.add( mapFavoriteGroup( favoriteGroup1 ) );
        }

        return list;
    }

    @Override
    public ChannelDto mapChannelCacheDto(ChannelCachedDto channelCachedDto) {
        if ( channelCachedDto == null ) {
            return null;
        }

        ChannelDto channelDto = new ChannelDto();

        // logo_image and logo both call getChannelLogo with the same logo id, so the URL is
        // computed twice, once inside channelCachedDtoToImageDto and once on the logo line.
        channelDto.logo_image = channelCachedDtoToImageDto( channelCachedDto );
        channelDto.tshift_cas_config_id = channelCachedDto.getTimeShiftCasConfigId();
        channelDto.number = channelCachedDto.getDisplayNumber();
        channelDto.logo = imageCustomMapper.getChannelLogo(channelCachedDto.getLogo());
        channelDto.cas_config_id = channelCachedDto.getCasConfigId();
        // age_group_id is only assigned when the cached DTO holds an age group whose id is
        // non-null; otherwise the response field keeps its default.
        Integer id = channelCachedDtoAgeGroupId( channelCachedDto );
        if ( id != null ) {
            channelDto.age_group_id = id;
        }
        // media is derived from the cached aspect ratio by tvCustomMapper, and tshift_proto reuses
        // the DVR server type that mapChannel copied from the channel's DVR server.
        channelDto.media = tvCustomMapper.mediaFromAspectRatio( channelCachedDto.getAspectRatio() );
        channelDto.title = channelCachedDto.getDisplayName();
        channelDto.tshift_proto = channelCachedDto.getDvrServerType();
        channelDto.id = channelCachedDto.getId();
        channelDto.url = channelCachedDto.getUrl();

        return channelDto;
    }

    @Override
    public List<ChannelDto> mapChannelCacheDtos(List<ChannelCachedDto> channelCachedDtos) {
        if ( channelCachedDtos == null ) {
            return null;
        }

        List<ChannelDto> list = new ArrayList<ChannelDto>( channelCachedDtos.size() );
        for ( ChannelCachedDto channelCachedDto : channelCachedDtos ) {
            list.add( mapChannelCacheDto( channelCachedDto ) );
        }

        return list;
    }

    /**
     * Flattens a channel entity into the cached form: nested logo, DVR server and time-shift CAS
     * config objects are reduced to plain values, while the age group entity is kept whole.
     */
    @Override
    public ChannelCachedDto mapChannel(Channel channel) {
        if ( channel == null ) {
            return null;
        }

        ChannelCachedDto channelCachedDto = new ChannelCachedDto();

        // Each nested value below is set only when its entire getter chain is non-null, so a
        // channel without a logo, DVR server or time-shift CAS config leaves those cached fields
        // unset.
        Integer height = channelLogoHeight( channel );
        if ( height != null ) {
            channelCachedDto.setLogoHeight( height );
        }
        Integer width = channelLogoWidth( channel );
        if ( width != null ) {
            channelCachedDto.setLogoWidth( width );
        }
        String dvrServerType = channelDvrServerDvrType( channel );
        if ( dvrServerType != null ) {
            channelCachedDto.setDvrServerType( dvrServerType );
        }
        Integer id = channelTimeShiftCasConfigId( channel );
        if ( id != null ) {
            channelCachedDto.setTimeShiftCasConfigId( id );
        }
        Integer logo = channelLogoId( channel );
        if ( logo != null ) {
            channelCachedDto.setLogo( logo );
        }
        // casConfigForChannel receives the CAS config object itself, which may be null; unlike the
        // nested values above, its result is always assigned.
        channelCachedDto.setCasConfigId( tvCustomMapper.casConfigForChannel( channel.getCasConfig() ) );
        channelCachedDto.setId( channel.getId() );
        channelCachedDto.setDisplayName( channel.getDisplayName() );
        channelCachedDto.setDisplayNumber( channel.getDisplayNumber() );
        channelCachedDto.setUrl( channel.getUrl() );
        channelCachedDto.setOffsetMins( channel.getOffsetMins() );
        // The age group is stored as the entity, not its id; channelCachedDtoAgeGroupId extracts
        // the id later when the response DTO is built.
        channelCachedDto.setAgeGroup( channel.getAgeGroup() );
        channelCachedDto.setAspectRatio( channel.getAspectRatio() );
        channelCachedDto.setTextName( channel.getTextName() );

        return channelCachedDto;
    }

    @Override
    public List<ChannelCachedDto> mapChannels(List<Channel> channel) {
        if ( channel == null ) {
            return null;
        }

        List<ChannelCachedDto> list = new ArrayList<>( channel.size() );
        for ( Channel channel1 : channel ) {
            list.add( mapChannel( channel1 ) );
        }

        return list;
    }

    @Override
    public ChannelTagCachedDto mapChannelTag(ChannelTag channelTag) {
        if ( channelTag == null ) {
            return null;
        }

        ChannelTagCachedDto channelTagCachedDto = new ChannelTagCachedDto();

        // Only the tag id is carried into the cached tag DTO.
        channelTagCachedDto.setId( channelTag.getId() );

        return channelTagCachedDto;
    }

    @Override
    public List<ChannelTagCachedDto> mapChannelTags(List<ChannelTag> channelTags) {
        if ( channelTags == null ) {
            return null;
        }

        List<ChannelTagCachedDto> list = new ArrayList<ChannelTagCachedDto>( channelTags.size() );
        for ( ChannelTag channelTag : channelTags ) {
            list.add( mapChannelTag( channelTag ) );
        }

        return list;
    }

    /**
     * Builds the response image for an EPG event from the cached screenshot width, height and
     * title_image URL.
     */
    protected ImageDto epgEventCachedDtoToImageDto(EpgEventCachedDto epgEventCachedDto) {
        if ( epgEventCachedDto == null ) {
            return null;
        }

        ImageDto imageDto = new ImageDto();

        imageDto.setWidth( epgEventCachedDto.event_image_width );
        imageDto.setHeight( epgEventCachedDto.event_image_height );
        imageDto.setUrl( epgEventCachedDto.title_image );

        return imageDto;
    }

    /**
     * Like the other private chain helpers below, reads a value two getters deep and returns null
     * at the first null link so that callers can skip the setter.
     */
    private Integer epgEventScreenshotHeight(EpgEvent epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }
        Image screenshot = epgEvent.getScreenshot();
        if ( screenshot == null ) {
            return null;
        }
        Integer height = screenshot.getHeight();
        if ( height == null ) {
            return null;
        }
        return height;
    }

    private Integer epgEventScreenshotId(EpgEvent epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }
        Image screenshot = epgEvent.getScreenshot();
        if ( screenshot == null ) {
            return null;
        }
        Integer id = screenshot.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    private Integer epgEventAgeGroupId(EpgEvent epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }
        AgeGroup ageGroup = epgEvent.getAgeGroup();
        if ( ageGroup == null ) {
            return null;
        }
        Integer id = ageGroup.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    private Integer epgEventChannelId(EpgEvent epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }
        Channel channel = epgEvent.getChannel();
        if ( channel == null ) {
            return null;
        }
        Integer id = channel.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    private Integer epgEventScreenshotWidth(EpgEvent epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }
        Image screenshot = epgEvent.getScreenshot();
        if ( screenshot == null ) {
            return null;
        }
        Integer width = screenshot.getWidth();
        if ( width == null ) {
            return null;
        }
        return width;
    }

    /**
     * Converts each channel in order through commonCustomMapper; a null list yields null, and null
     * elements are passed to mapChannelToInteger unchanged.
     */
    protected List<Integer> channelListToIntegerList(List<Channel> list) {
        if ( list == null ) {
            return null;
        }

        List<Integer> list1 = new ArrayList<Integer>( list.size() );
        for ( Channel channel : list ) {
            list1.add( commonCustomMapper.mapChannelToInteger( channel ) );
        }

        return list1;
    }

    /**
     * Builds the channel logo image: the URL is resolved from the cached logo id, while width and
     * height come from the values mapChannel copied out of the logo entity.
     */
    protected ImageDto channelCachedDtoToImageDto(ChannelCachedDto channelCachedDto) {
        if ( channelCachedDto == null ) {
            return null;
        }

        ImageDto imageDto = new ImageDto();

        imageDto.setUrl(imageCustomMapper.getChannelLogo(channelCachedDto.getLogo()));
        imageDto.setWidth( channelCachedDto.getLogoWidth() );
        imageDto.setHeight( channelCachedDto.getLogoHeight() );

        return imageDto;
    }

    /**
     * Reads the age group entity stored by mapChannel and returns its id, or null if the group or
     * its id is absent.
     */
    private Integer channelCachedDtoAgeGroupId(ChannelCachedDto channelCachedDto) {
        if ( channelCachedDto == null ) {
            return null;
        }
        AgeGroup ageGroup = channelCachedDto.getAgeGroup();
        if ( ageGroup == null ) {
            return null;
        }
        Integer id = ageGroup.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    private Integer channelLogoHeight(Channel channel) {
        if ( channel == null ) {
            return null;
        }
        Image logo = channel.getLogo();
        if ( logo == null ) {
            return null;
        }
        Integer height = logo.getHeight();
        if ( height == null ) {
            return null;
        }
        return height;
    }

    private Integer channelLogoWidth(Channel channel) {
        if ( channel == null ) {
            return null;
        }
        Image logo = channel.getLogo();
        if ( logo == null ) {
            return null;
        }
        Integer width = logo.getWidth();
        if ( width == null ) {
            return null;
        }
        return width;
    }

    /**
     * The DVR type string read here becomes the cached dvrServerType and, in the response,
     * tshift_proto.
     */
    private String channelDvrServerDvrType(Channel channel) {
        if ( channel == null ) {
            return null;
        }
        DvrServer dvrServer = channel.getDvrServer();
        if ( dvrServer == null ) {
            return null;
        }
        String dvrType = dvrServer.getDvrType();
        if ( dvrType == null ) {
            return null;
        }
        return dvrType;
    }

    /**
     * Returns the id of the channel's time-shift CAS config, which mapChannel stores as
     * timeShiftCasConfigId and the response exposes as tshift_cas_config_id.
     */
    private Integer channelTimeShiftCasConfigId(Channel channel) {
        if ( channel == null ) {
            return null;
        }
        CasConfig timeShiftCasConfig = channel.getTimeShiftCasConfig();
        if ( timeShiftCasConfig == null ) {
            return null;
        }
        Integer id = timeShiftCasConfig.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    private Integer channelLogoId(Channel channel) {
        if ( channel == null ) {
            return null;
        }
        Image logo = channel.getLogo();
        if ( logo == null ) {
            return null;
        }
        Integer id = logo.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }
}
