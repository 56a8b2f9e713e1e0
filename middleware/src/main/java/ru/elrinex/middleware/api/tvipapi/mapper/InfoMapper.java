/*
 * Declares how Provider entities become ProviderDto objects for the API, one at a time or as a
 * list. Logo id fields are turned into URLs by the method named LOGO_URL_PATH_NAME from the listed
 * helper mapper.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.List;
import java.util.Set;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.config.TvipApiMapperConfig;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto;

@Component
@Mapper(
        config = TvipApiMapperConfig.class,
        uses = {ImageCustomMapper.class}
)
public interface InfoMapper {
    // The logo id is used twice, once for the flat logo field and once for the nested
    // logo_image.url. Width and height are copied into logo_image.
    @Mappings({
            @Mapping(target = "name", source = "providerName"),
            @Mapping(target = "title", source = "displayName"),
            @Mapping(target = "logo", source = "logo.id", qualifiedByName = "LOGO_URL_PATH_NAME"),
            @Mapping(target = "logo_image.url", source = "logo.id", qualifiedByName = "LOGO_URL_PATH_NAME"),
            @Mapping(target = "logo_image.width", source = "logo.width"),
            @Mapping(target = "logo_image.height", source = "logo.height")
    })
    ProviderDto mapProvider(Provider provider);

    // Applies mapProvider to each element of the set.
    List<ProviderDto> mapProviders(Set<Provider> providers);
}
