/*
 * Implements InfoMapper by hand-written copying of Provider fields into ProviderDto.
 * ImageCustomMapper.getChannelLogo turns an image id into the logo URL for both the flat logo
 * field and the nested image DTO. Null inputs give null outputs at each level.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto;
import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;

@Component
public class InfoMapperImpl implements InfoMapper {

    @Autowired
    private ImageCustomMapper imageCustomMapper;

    /**
     * The id is copied as well, although the interface lists no explicit mapping for it.
     */
    @Override
    public ProviderDto mapProvider(Provider provider) {
        if (provider == null) {
            return null;
        }

        ProviderDto providerDto = new ProviderDto();

        providerDto.logo_image = imageToImageDto(provider.getLogo());
        providerDto.name = provider.getProviderName();

        // The flat logo URL is set only when both the logo and its id are present; otherwise the
        // field keeps its default.
        Integer id = providerLogoId(provider);
        if (id != null) {
            providerDto.logo = imageCustomMapper.getChannelLogo(id);
        }

        providerDto.title = provider.getDisplayName();
        providerDto.id = provider.getId();

        return providerDto;
    }

    @Override
    public List<ProviderDto> mapProviders(Set<Provider> providers) {
        if (providers == null) {
            return null;
        }

        List<ProviderDto> list = new ArrayList<ProviderDto>(providers.size());
        for (Provider provider : providers) {
            list.add(mapProvider(provider));
        }

        return list;
    }

    /**
     * Unlike providerLogoId, this passes the image id on to getChannelLogo without checking it for
     * null.
     */
    protected ImageDto imageToImageDto(Image image) {
        if (image == null) {
            return null;
        }

        ImageDto imageDto = new ImageDto();

        imageDto.setUrl(imageCustomMapper.getChannelLogo(image.getId()));
        imageDto.setWidth(image.getWidth());
        imageDto.setHeight(image.getHeight());

        return imageDto;
    }

    /**
     * Walks provider, logo and logo id, and stops with null at the first missing link.
     */
    private Integer providerLogoId(Provider provider) {
        if (provider == null) {
            return null;
        }

        Image logo = provider.getLogo();
        if (logo == null) {
            return null;
        }

        Integer id = logo.getId();
        if (id == null) {
            return null;
        }

        return id;
    }
}
