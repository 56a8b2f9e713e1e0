/*
 * A MapStruct-generated Spring bean copies properties from a stored Device onto an incoming one.
 */
package ru.elrinex.middleware.api.admin.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;

/**
 * Keeps the server-side fields of a stored device on a device sent by the admin UI.
 */
@Component
@Mapper(componentModel = "spring")
public interface DeviceMapper {

    Device attachTo(Device existing, @MappingTarget Device newly);
}
