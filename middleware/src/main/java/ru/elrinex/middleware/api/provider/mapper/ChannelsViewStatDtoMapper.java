/*
 * Declares conversions between ChannelsViewStat and ChannelsViewStatDto with no explicit field
 * pairs, so properties are matched by name under ProviderApiMapperConfig.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.admin.dto.ChannelsViewStat;
import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.ChannelsViewStatDto;

@Component
@Mapper(
        config = ProviderApiMapperConfig.class
)
public interface ChannelsViewStatDtoMapper extends AbstractMapper<ChannelsViewStat, ChannelsViewStatDto> {

    @Override
    ChannelsViewStatDto to(ChannelsViewStat channelsViewStat);

    /**
     * Inverting a configuration with no pairs adds none, so from and updateFromDto rely on the
     * same name matching as to.
     */
    @Override
    @InheritInverseConfiguration
    ChannelsViewStat from(ChannelsViewStatDto channelsViewStatDto);

    @Override
    @InheritInverseConfiguration
    void updateFromDto(ChannelsViewStatDto stat, @MappingTarget ChannelsViewStat channelsViewStat);
}
