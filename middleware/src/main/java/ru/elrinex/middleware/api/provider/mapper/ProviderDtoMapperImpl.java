/*
 * Carries out the Provider conversions declared by ProviderDtoMapper. Outbound, providerLogoId
 * reduces the logo to its id, and ImageCustomMapper.getChannelLogo turns that id into logo_url.
 * Inbound, from and updateFromDto never touch the logo and copy enabled only when the DTO has a
 * value.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.providerapi.dto.ProviderDto;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;

@Component
public class ProviderDtoMapperImpl implements ProviderDtoMapper {

    @Autowired
    private ImageCustomMapper imageCustomMapper;

    @Override
    public ProviderDto to(Provider provider) {
        if ( provider == null ) {
            return null;
        }

        ProviderDto providerDto = new ProviderDto();

        providerDto.provider_comment = provider.getProviderComment();
        providerDto.provider_name = provider.getProviderName();
        // For a provider whose logo has id 7, logo_url becomes getChannelLogo(7). With no logo or
        // no id, the field is left as ProviderDto creates it.
        Integer id = providerLogoId(provider);
        if ( id != null ) {
            providerDto.logo_url = imageCustomMapper.getChannelLogo( id );
        }
        providerDto.devices_per_account_limit = provider.getDeviceCountPerAccountLimit();
        providerDto.id = provider.getId();
        providerDto.enabled = provider.getEnabled();

        afterMapping( provider, providerDto );

        return providerDto;
    }

    @Override
    public Provider from(ProviderDto providerDto) {
        if ( providerDto == null ) {
            return null;
        }

        Provider provider = new Provider();

        provider.setDeviceCountPerAccountLimit( providerDto.devices_per_account_limit );
        provider.setProviderComment( providerDto.provider_comment );
        provider.setProviderName( providerDto.provider_name );
        provider.setId( providerDto.id );
        // A null enabled is skipped, so the new Provider keeps its constructed value. The other
        // fields are copied even when null.
        if ( providerDto.enabled != null ) {
            provider.setEnabled( providerDto.enabled );
        }

        return provider;
    }

    @Override
    public void updateFromDto(ProviderDto providerDto, Provider provider) {
        // Only a null DTO is tolerated; the target provider is not null-checked and must be
        // supplied.
        if ( providerDto == null ) {
            return;
        }

        provider.setDeviceCountPerAccountLimit( providerDto.devices_per_account_limit );
        provider.setProviderComment( providerDto.provider_comment );
        provider.setProviderName( providerDto.provider_name );
        provider.setId( providerDto.id );
        if ( providerDto.enabled != null ) {
            provider.setEnabled( providerDto.enabled );
        }
    }

    /**
     * Walks provider, then logo, then id, and returns null at the first missing link, so the
     * caller never dereferences a null logo.
     */
    private Integer providerLogoId(Provider provider) {
        if ( provider == null ) {
            return null;
        }
        Image logo = provider.getLogo();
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
