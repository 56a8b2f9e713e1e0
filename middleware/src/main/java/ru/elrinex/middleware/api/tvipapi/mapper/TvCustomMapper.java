/*
 * Helper conversions that the TV mapper uses for CAS configuration ids and media descriptors. A
 * channel's CAS config id falls back to the configured default when the channel has no CAS config
 * of its own.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mapstruct.Named;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.MediaDto;

@Component
public class TvCustomMapper {
    private final static Logger logger = LogManager.getLogger(TvCustomMapper.class);

    /**
     * MapStruct mappings use this name in qualifiedByName to pick casConfigForChannel.
     */
    public static final String CHANNEL_CAS_CONFIG_OR_DEFAULT = "CHANNEL_CAS_CONFIG_OR_DEFAULT";

    private final ConfigurationService configurationService;

    @Autowired
    public TvCustomMapper(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Named(CHANNEL_CAS_CONFIG_OR_DEFAULT)
    public Integer casConfigForChannel(CasConfig casConfig) {
        if (casConfig != null)
            return casConfig.getId();
        else
            return configurationService.getDefaultCasConfigId();
    }

    /**
     * Package-private; wraps the aspect ratio string in a MediaDto.
     */
    MediaDto mediaFromAspectRatio(String aspectRatio) {
        return new MediaDto(aspectRatio);
    }
}
