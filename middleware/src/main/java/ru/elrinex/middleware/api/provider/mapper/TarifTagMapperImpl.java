/*
 * Carries out the TarifTag conversions declared by TarifTagMapper. Outbound, the provider appears
 * both as a nested ProviderDto and as the value from ProviderIdConverter.toId. Inbound, only that
 * value is resolved back through fromId, so provider_dto never affects the entity.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.util.ProviderIdConverter;
import ru.elrinex.middleware.api.providerapi.dto.TarifTagDto;
import ru.elrinex.middleware.model.TarifTag;

@Component
public class TarifTagMapperImpl implements TarifTagMapper {

    @Autowired
    private ProviderDtoMapper providerDtoMapper;

    @Autowired
    private ProviderIdConverter providerIdConverter;

    @Override
    public TarifTagDto to(TarifTag source) {
        if ( source == null ) {
            return null;
        }

        TarifTagDto tarifTagDto = new TarifTagDto();

        // provider_dto and provider are filled from the same source provider, so they describe one
        // provider in two forms.
        tarifTagDto.provider_dto = providerDtoMapper.to( source.getProvider() );
        tarifTagDto.id = source.getId();
        tarifTagDto.name = source.getName();
        tarifTagDto.position = source.getPosition();
        tarifTagDto.enabled = source.getEnabled();
        tarifTagDto.provider = providerIdConverter.toId( source.getProvider() );

        afterMapping( source, tarifTagDto );

        return tarifTagDto;
    }

    @Override
    public TarifTag from(TarifTagDto source) {
        if ( source == null ) {
            return null;
        }

        TarifTag tarifTag = new TarifTag();

        tarifTag.setProvider( providerIdConverter.fromId( source.provider ) );
        tarifTag.setName( source.name );
        tarifTag.setId( source.id );
        tarifTag.setPosition( source.position );
        // A null enabled is skipped, leaving the new tag's constructed value. Name, id and
        // position are copied even when null.
        if ( source.enabled != null ) {
            tarifTag.setEnabled( source.enabled );
        }

        return tarifTag;
    }

    @Override
    public void updateFromDto(TarifTagDto source, TarifTag target) {
        // Only a null DTO is tolerated, and target must be non-null. Every field but enabled
        // overwrites the target, nulls included, so a DTO with a null name passes null to setName.
        if ( source == null ) {
            return;
        }

        target.setProvider( providerIdConverter.fromId( source.provider ) );
        target.setName( source.name );
        target.setId( source.id );
        target.setPosition( source.position );
        if ( source.enabled != null ) {
            target.setEnabled( source.enabled );
        }
    }

}
