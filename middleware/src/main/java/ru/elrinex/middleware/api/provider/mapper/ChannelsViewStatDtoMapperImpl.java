/*
 * Spring bean that copies the three fields channel, name and viewers between the admin
 * ChannelsViewStat and the provider API's ChannelsViewStatDto, using the same names on both sides.
 * to builds a DTO and then calls afterMapping. from builds a new ChannelsViewStat. updateFromDto
 * overwrites all three fields of an existing one, nulls included.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.admin.dto.ChannelsViewStat;
import ru.elrinex.middleware.api.providerapi.dto.ChannelsViewStatDto;

@Component
public class ChannelsViewStatDtoMapperImpl implements ChannelsViewStatDtoMapper {

    @Override
    public ChannelsViewStatDto to(ChannelsViewStat channelsViewStat) {
        if ( channelsViewStat == null ) {
            return null;
        }

        ChannelsViewStatDto channelsViewStatDto = new ChannelsViewStatDto();

        channelsViewStatDto.channel = channelsViewStat.getChannel();
        channelsViewStatDto.name = channelsViewStat.getName();
        channelsViewStatDto.viewers = channelsViewStat.getViewers();

        // Called only after all three fields are set; the inward methods skip it.
        afterMapping( channelsViewStat, channelsViewStatDto );

        return channelsViewStatDto;
    }

    @Override
    public ChannelsViewStat from(ChannelsViewStatDto channelsViewStatDto) {
        if ( channelsViewStatDto == null ) {
            return null;
        }

        ChannelsViewStat channelsViewStat = new ChannelsViewStat();

        channelsViewStat.setChannel( channelsViewStatDto.channel );
        channelsViewStat.setName( channelsViewStatDto.name );
        channelsViewStat.setViewers( channelsViewStatDto.viewers );

        return channelsViewStat;
    }

    @Override
    public void updateFromDto(ChannelsViewStatDto stat, ChannelsViewStat channelsViewStat) {
        // A null source is a no-op, but a non-null source copies its null fields over the target's
        // values.
        if ( stat == null ) {
            return;
        }

        channelsViewStat.setChannel( stat.channel );
        channelsViewStat.setName( stat.name );
        channelsViewStat.setViewers( stat.viewers );
    }
}
