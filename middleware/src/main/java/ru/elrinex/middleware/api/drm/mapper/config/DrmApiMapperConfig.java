/*
 * Shared MapStruct settings for the DRM mappers: Spring component model, and unmapped target
 * properties ignored without warnings.
 */
package ru.elrinex.middleware.api.drm.mapper.config;

import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

@MapperConfig(componentModel = "spring", unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface DrmApiMapperConfig {
}
