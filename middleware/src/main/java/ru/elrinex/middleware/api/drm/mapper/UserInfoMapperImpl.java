/*
 * Implements the device and channel mappings by hand: a device becomes a user keyed by its unique
 * id with an enabled flag, and each cached channel becomes an access entry carrying its text name.
 */
package ru.elrinex.middleware.api.drm.mapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

import ru.elrinex.cas.models.AccessInfoDto;
import ru.elrinex.cas.models.UserDto;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.Device;

@Component
public class UserInfoMapperImpl implements UserInfoMapper {

    @Override
    public UserDto mapDevice(Device device) {
        // Null input yields null rather than an empty user, as in the other two methods.
        if ( device == null ) {
            return null;
        }

        UserDto userDto = new UserDto();

        userDto.id = device.getUniqueId();
        userDto.enabled = device.checkAccountEnabled();

        return userDto;
    }

    @Override
    public AccessInfoDto mapChannel(ChannelCachedDto channelDto) {
        if ( channelDto == null ) {
            return null;
        }

        AccessInfoDto accessInfoDto = new AccessInfoDto();

        // The text name is copied unchanged as the content id.
        accessInfoDto.contentId = channelDto.getTextName();

        return accessInfoDto;
    }

    @Override
    public List<AccessInfoDto> mapChannels(List<ChannelCachedDto> channels) {
        if ( channels == null ) {
            return null;
        }

        List<AccessInfoDto> list = new ArrayList<AccessInfoDto>( channels.size() );
        for ( ChannelCachedDto channelCachedDto : channels ) {
            // A null element in the list produces a null entry at the same position, because
            // mapChannel returns null for it.
            list.add( mapChannel( channelCachedDto ) );
        }

        return list;
    }
}
