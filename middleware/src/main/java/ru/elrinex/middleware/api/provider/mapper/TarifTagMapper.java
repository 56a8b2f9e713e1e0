/*
 * Declares conversions between TarifTag and TarifTagDto, sending the provider out nested as
 * provider_dto through ProviderDtoMapper.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.TarifTagDto;
import ru.elrinex.middleware.model.TarifTag;

@Mapper(
        config = ProviderApiMapperConfig.class,
        uses = {
                ProviderDtoMapper.class
        }
)
public interface TarifTagMapper extends AbstractMapper<TarifTag, TarifTagDto> {

    @Override
    @Mapping(source = "provider", target = "provider_dto")
    TarifTagDto to(TarifTag source);

    // from reads the provider back from the DTO's plain provider field instead of inverting
    // provider_dto.
    @Override
    @InheritInverseConfiguration
    @Mapping(source = "provider", target = "provider")
    TarifTag from(TarifTagDto source);

    // There is no explicit provider pair here, yet TarifTagMapperImpl.updateFromDto also fills the
    // provider from that plain field.
    @Override
    @InheritInverseConfiguration
    void updateFromDto(TarifTagDto source, @MappingTarget TarifTag target);
}
