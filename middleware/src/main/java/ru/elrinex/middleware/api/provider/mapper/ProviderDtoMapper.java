/*
 * Declares how a Provider maps to ProviderDto, turning its logo's id into logo_url through the
 * method named LOGO_URL_PATH_NAME. The reverse conversions ignore the logo, so a DTO can never set
 * or clear a provider's logo.
 */
package ru.elrinex.middleware.api.provider.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

import ru.elrinex.middleware.api.provider.mapper.config.ProviderApiMapperConfig;
import ru.elrinex.middleware.api.providerapi.dto.ProviderDto;
import ru.elrinex.middleware.model.Provider;

@Mapper(
        config = ProviderApiMapperConfig.class
)
public interface ProviderDtoMapper extends AbstractMapper<Provider, ProviderDto> {

    @Override
    @Mappings({
            // Besides the snake_case renames, logo_url is built from the nested path logo.id. A
            // missing logo or id leaves logo_url unset.
            @Mapping(source = "providerName", target = "provider_name"),
            @Mapping(source = "providerComment", target = "provider_comment"),
            @Mapping(source = "deviceCountPerAccountLimit", target = "devices_per_account_limit"),
            @Mapping(qualifiedByName = "LOGO_URL_PATH_NAME", target = "logo_url", source = "logo.id"),

    })
    ProviderDto to(Provider provider);

    @Override
    @InheritInverseConfiguration
    @Mapping(target = "logo", ignore = true)
    Provider from(ProviderDto providerDto);

    @Override
    @InheritInverseConfiguration
    @Mapping(target = "logo", ignore = true)
    void updateFromDto(ProviderDto providerDto, @MappingTarget Provider provider);
}
