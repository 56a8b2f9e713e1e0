package ru.elrinex.middleware.api.provider.mapper.config;

import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

import ru.elrinex.middleware.api.provider.mapper.util.AccountIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.ChannelIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.DateMapper;
import ru.elrinex.middleware.api.provider.mapper.util.DeviceIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.DeviceTypeIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.ProviderIdConverter;
import ru.elrinex.middleware.api.provider.mapper.util.TarifTagIdConverter;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;

/**
 * Shared MapStruct settings of the provider API mappers: Spring beans, related entities given as
 * ids (the *IdConverter classes), dates as strings, and DTO fields with no source left as they are.
 */
@MapperConfig(
        componentModel = "spring",
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        uses = {
                ProviderIdConverter.class,
                AccountIdConverter.class,
                DeviceIdConverter.class,
                DeviceTypeIdConverter.class,
                TarifTagIdConverter.class,
                ChannelIdConverter.class,
                DateMapper.class,
                ImageCustomMapper.class
        }
)
public interface ProviderApiMapperConfig {
}
