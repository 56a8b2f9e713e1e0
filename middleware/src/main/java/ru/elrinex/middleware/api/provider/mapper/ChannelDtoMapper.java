/*
 * Declares the two-way mapping between a Channel entity and the provider API's ChannelDto. Renamed
 * fields are listed once on to, and from and updateFromDto take the inverse of that list. The logo
 * only travels outward, as a URL built from the logo's id, so a DTO never changes a channel's
 * logo.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.ChannelDto;
import ru.elrinex.middleware.model.Channel;

/**
 * time_shift_depth is not mapped: the controller fills it from the channel's media.
 */
@Mapper(
        config = ProviderApiMapperConfig.class
)
public interface ChannelDtoMapper extends AbstractMapper<Channel, ChannelDto> {

    @Override
    @Mappings({
            // Only fields whose names differ are listed; id and enabled match by name. logo_url
            // comes from the logo's id through the method qualified as LOGO_URL_PATH_NAME, which
            // the Impl calls as ImageCustomMapper.getChannelLogo.
            @Mapping(source = "displayName", target = "name"),
            @Mapping(source = "textName", target = "text_name"),
            @Mapping(source = "displayNumber", target = "display_number"),
            @Mapping(qualifiedByName = "LOGO_URL_PATH_NAME", target = "logo_url", source = "logo.id")
    })
    ChannelDto to(Channel channel);

    /**
     * The logo is ignored on the way in because a URL cannot be turned back into an Image.
     */
    @Override
    @InheritInverseConfiguration
    @Mapping(target = "logo", ignore = true)
    Channel from(ChannelDto channelDto);

    @Override
    @InheritInverseConfiguration
    @Mapping(target = "logo", ignore = true)
    void updateFromDto(ChannelDto channelDto, @MappingTarget Channel channel);
}
