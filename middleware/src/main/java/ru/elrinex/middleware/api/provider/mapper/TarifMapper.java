/*
 * Declares how a Tarif maps to TarifDto, with provider and tag delegated to ProviderDtoMapper and
 * TarifTagMapper. The reverse directions inherit the inverted pairs and then pin the tag and
 * provider sources explicitly.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.TarifDto;
import ru.elrinex.middleware.model.Tarif;

@Mapper(
        config = ProviderApiMapperConfig.class,
        uses = {
                ProviderDtoMapper.class,
                TarifTagMapper.class

        }
)
public interface TarifMapper extends AbstractMapper<Tarif, TarifDto> {

    @Override
    @Mappings({
            // tag is sent twice, as tarif_tag and as tag_dto, and name becomes tarif_name.
            @Mapping(source = "name", target = "tarif_name"),
            @Mapping(source = "tag", target = "tarif_tag"),
            @Mapping(source = "provider", target = "provider_dto"),
            @Mapping(source = "tag", target = "tag_dto")
    })
    TarifDto to(Tarif tarif);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            // Because tag goes out to two targets, this pins the entity's tag to tarif_tag. It
            // also takes the provider from the DTO's plain provider field rather than
            // provider_dto.
            @Mapping(source = "tarif_tag", target = "tag"),
            @Mapping(source = "provider", target = "provider")
    })
    Tarif from(TarifDto updateTarif);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(source = "tarif_tag", target = "tag"),
            @Mapping(source = "provider", target = "provider")
    })
    void updateFromDto(TarifDto source, @MappingTarget Tarif target);
}
