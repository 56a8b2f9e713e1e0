/*
 * Spring bean that copies channels to and from ChannelDto field by field, following the renames
 * declared on ChannelDtoMapper. Outward, the logo becomes a URL through ImageCustomMapper, using
 * the id that channelLogoId extracts null-safely. Inward, the logo is never touched. from builds a
 * new Channel, while updateFromDto writes into an existing one with the same field rules.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.providerapi.dto.ChannelDto;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;

@Component
public class ChannelDtoMapperImpl implements ChannelDtoMapper {

    @Autowired
    private ImageCustomMapper imageCustomMapper;

    @Override
    public ChannelDto to(Channel channel) {
        if ( channel == null ) {
            return null;
        }

        ChannelDto channelDto = new ChannelDto();

        channelDto.name = channel.getDisplayName();
        channelDto.text_name = channel.getTextName();
        channelDto.display_number = channel.getDisplayNumber();
        // A channel with no logo, or with a logo whose id is null, leaves logo_url null, and
        // getChannelLogo is not called.
        Integer id = channelLogoId( channel );
        if ( id != null ) {
            channelDto.logo_url = imageCustomMapper.getChannelLogo( id );
        }
        channelDto.id = channel.getId();
        channelDto.enabled = channel.isEnabled();

        // Runs only after every field is set, so the hook sees the complete DTO; from and
        // updateFromDto have no such step.
        afterMapping( channel, channelDto );

        return channelDto;
    }

    @Override
    public Channel from(ChannelDto channelDto) {
        if ( channelDto == null ) {
            return null;
        }

        Channel channel = new Channel();

        channel.setDisplayName( channelDto.name );
        channel.setTextName( channelDto.text_name );
        channel.setDisplayNumber( channelDto.display_number );
        channel.setId( channelDto.id );
        // A missing enabled keeps the value the channel already has, whereas the other fields are
        // copied even when null.
        if ( channelDto.enabled != null ) {
            channel.setEnabled( channelDto.enabled );
        }

        return channel;
    }

    @Override
    public void updateFromDto(ChannelDto channelDto, Channel channel) {
        // A null DTO leaves the channel untouched. A null channel with a non-null DTO throws
        // NullPointerException at the first setter.
        if ( channelDto == null ) {
            return;
        }

        // Every mapped field is overwritten, id included, so null DTO values clear the channel's
        // name, text name, display number and id; the logo stays as it is.
        channel.setDisplayName( channelDto.name );
        channel.setTextName( channelDto.text_name );
        channel.setDisplayNumber( channelDto.display_number );
        channel.setId( channelDto.id );
        if ( channelDto.enabled != null ) {
            channel.setEnabled( channelDto.enabled );
        }
    }

    /**
     * Walks from channel to logo to id, returning null at the first missing link.
     */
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
