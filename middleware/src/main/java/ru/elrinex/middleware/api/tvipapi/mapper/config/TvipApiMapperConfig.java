package ru.elrinex.middleware.api.tvipapi.mapper.config;

import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

/**
 * Shared MapStruct settings of the device API mappers: Spring beans with field injection (as in
 * the *MapperImpl classes), and response fields that have no source are left at their defaults.
 */
@MapperConfig(componentModel = "spring", unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface TvipApiMapperConfig {
}
