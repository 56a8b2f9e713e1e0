/*
 * Spring bean that maps Tarif entities to and from TarifDto. The entity's name travels as
 * tarif_name. Its tag and provider go out both as ids (through TarifTagIdConverter and
 * ProviderIdConverter) and as nested DTOs, but come back only through the ids, which are loaded
 * from storage. enabled is copied inward only when the DTO has it; every other mapped field is
 * overwritten even when null.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.mapper.util.ProviderIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.TarifTagIdConverter;
import ru.elrinex.middleware.api.providerapi.dto.TarifDto;
import ru.elrinex.middleware.model.Tarif;

@Component
public class TarifMapperImpl implements TarifMapper {

    @Autowired
    private ProviderDtoMapper providerDtoMapper;

    @Autowired
    private TarifTagMapper tarifTagMapper;

    @Autowired
    private ProviderIdConverter providerIdConverter;

    @Autowired
    private TarifTagIdConverter tarifTagIdConverter;

    @Override
    public TarifDto to(Tarif tarif) {
        if ( tarif == null ) {
            return null;
        }

        TarifDto tarifDto = new TarifDto();

        tarifDto.tarif_name = tarif.getName();
        // A Tarif without a tag gets null in both tarif_tag and tag_dto; the same holds for the
        // provider pair.
        tarifDto.tarif_tag = tarifTagIdConverter.toId( tarif.getTag() );
        tarifDto.provider_dto = providerDtoMapper.to( tarif.getProvider() );
        tarifDto.tag_dto = tarifTagMapper.to( tarif.getTag() );
        tarifDto.id = tarif.getId();
        tarifDto.provider = providerIdConverter.toId( tarif.getProvider() );
        tarifDto.enabled = tarif.getEnabled();

        // Called only after all DTO fields are set.
        afterMapping( tarif, tarifDto );

        return tarifDto;
    }

    @Override
    public Tarif from(TarifDto updateTarif) {
        if ( updateTarif == null ) {
            return null;
        }

        Tarif tarif = new Tarif();

        tarif.setName( updateTarif.tarif_name );
        // The tag is looked up before the provider, so a DTO with an unknown tag id throws
        // ProviderApiNotFoundException before the provider id is checked.
        tarif.setTag( tarifTagIdConverter.fromId( updateTarif.tarif_tag ) );
        tarif.setProvider( providerIdConverter.fromId( updateTarif.provider ) );
        tarif.setId( updateTarif.id );
        // A null enabled leaves the value the new Tarif was created with.
        if ( updateTarif.enabled != null ) {
            tarif.setEnabled( updateTarif.enabled );
        }

        return tarif;
    }

    @Override
    public void updateFromDto(TarifDto source, Tarif target) {
        if ( source == null ) {
            return;
        }

        target.setName( source.tarif_name );
        target.setTag( tarifTagIdConverter.fromId( source.tarif_tag ) );
        target.setProvider( providerIdConverter.fromId( source.provider ) );
        // The id is overwritten too, so a source without id sets the target's id to null.
        target.setId( source.id );
        if ( source.enabled != null ) {
            target.setEnabled( source.enabled );
        }
    }
}
