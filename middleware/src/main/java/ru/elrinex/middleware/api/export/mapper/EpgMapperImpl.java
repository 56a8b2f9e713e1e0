/*
 * Hand-written EpgMapper implementation. Each list becomes a HashSet sized for its input, with one
 * single-object mapping per element. Wrapped fields are delegated to the injected EpgCustomMapper,
 * and start/stop conversion to DateTimestampMapper. Checked NoSuchMethodException from the custom
 * mapper is rethrown as RuntimeException.
 */
package ru.elrinex.middleware.api.export.mapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.epgutils.xmltv.tag.Channel;
import ru.elrinex.epgutils.xmltv.tag.Programme;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.EpgEventCachedDto;
import ru.elrinex.spring.mapper.DateTimestampMapper;

/**
 * {@link EpgMapper} impl. Every method returns null for a null argument; the set methods skip
 * nothing, so a null element becomes a null entry.
 */
@Component
public class EpgMapperImpl implements EpgMapper {

    /**
     * Field injection; it is null if the class is built outside Spring.
     */
    @Autowired
    private DateTimestampMapper dateTimestampMapper;

    @Autowired
    private EpgCustomMapper epgCustomMapper;

    @Override
    public Channel mapChannel(ChannelCachedDto channel) {
        if ( channel == null ) {
            return null;
        }

        // A fresh tag for each call; nothing is reused between calls.
        Channel channel1 = new Channel();

        // NoSuchMethodException of the custom mapper is rethrown unchecked.
        try {
            // Every custom-mapper call receives the raw value, including null; null handling is
            // left to EpgCustomMapper.
            channel1.setDisplayName( epgCustomMapper.getDisplayName( channel.getDisplayName() ) );
            channel1.setIcon( epgCustomMapper.getIconLogo( channel.getLogo() ) );
            channel1.setUrl( epgCustomMapper.getStringSet( channel.getUrl() ) );
        }
        catch ( NoSuchMethodException e ) {
            throw new RuntimeException( e );
        }
        // The id is set only when present, as its decimal string; a null id leaves the tag's id
        // unset.
        if ( channel.getId() != null ) {
            channel1.setId( String.valueOf( channel.getId() ) );
        }

        return channel1;
    }

    @Override
    public Set<Channel> mapChannels(List<ChannelCachedDto> channels) {
        if ( channels == null ) {
            return null;
        }

        // Capacity is set so that no rehash happens at load factor 0.75. For 30 channels: 30/.75 =
        // 40, plus 1 gives 41, and max(41, 16) = 41. For 5 channels: 6 plus 1 is 7, which rises to
        // the minimum of 16.
        Set<Channel> set = new HashSet<Channel>( Math.max( (int) ( channels.size() / .75f ) + 1, 16 ) );
        for ( ChannelCachedDto channelCachedDto : channels ) {
            set.add( mapChannel( channelCachedDto ) );
        }

        return set;
    }

    @Override
    public Programme mapEpgEventCachedDto(EpgEventCachedDto epgEvent) {
        if ( epgEvent == null ) {
            return null;
        }

        Programme programme = new Programme();

        // A null channel_id leaves the programme's channel unset instead of setting the string
        // "null".
        if ( epgEvent.channel_id != null ) {
            programme.setChannel( String.valueOf( epgEvent.channel_id ) );
        }
        // end is converted even if null; DateTimestampMapper decides the result.
        programme.setStop( dateTimestampMapper.fromTimestamp( epgEvent.end ) );
        try {
            programme.setTitle( epgCustomMapper.getTitle( epgEvent.title ) );
            programme.setDesc( epgCustomMapper.getDesc( epgEvent.description ) );
            programme.setRating( epgCustomMapper.getRating( epgEvent.age_group_id ) );
            programme.setIcon( epgCustomMapper.getIcon( epgEvent.title_image ) );
        }
        catch ( NoSuchMethodException e ) {
            throw new RuntimeException( e );
        }
        // start is filled last; within this method the order has no effect.
        programme.setStart( dateTimestampMapper.fromTimestamp( epgEvent.start ) );

        return programme;
    }

    @Override
    public Set<Programme> mapEpgEventCachedDtos(List<EpgEventCachedDto> epgEvents) {
        if ( epgEvents == null ) {
            return null;
        }

        // The same capacity rule as mapChannels applies; for 100 events it is 134.
        Set<Programme> set = new HashSet<Programme>( Math.max( (int) ( epgEvents.size() / .75f ) + 1, 16 ) );
        for ( EpgEventCachedDto epgEventCachedDto : epgEvents ) {
            set.add( mapEpgEventCachedDto( epgEventCachedDto ) );
        }

        return set;
    }
}
