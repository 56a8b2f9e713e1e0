package ru.elrinex.middleware.api.provider.mapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.mapstruct.AfterMapping;
import org.mapstruct.MappingTarget;

/**
 * Maps an entity to the provider API's DTO and back. The nested *_dto fields of a DTO are sent
 * only when named in includeDto, with or without the suffix (the "include" request parameter,
 * e.g. include=provider keeps provider_dto, for the request's own thread); the others are cleared
 * after mapping.
 */
public interface AbstractMapper<ENTITY, DTO> {

    ThreadLocal<Set<String>> includeDto = ThreadLocal.withInitial(HashSet::new);

    DTO to(ENTITY entity);

    ENTITY from(DTO dto);

    void updateFromDto(DTO dto, @MappingTarget ENTITY entity);

    default List<DTO> to(List<ENTITY> entities) {
        if (entities == null) {
            return null;
        }
        List<DTO> list = new ArrayList<>(entities.size());
        for (ENTITY entity : entities) {
            list.add(to(entity));
        }
        return list;
    }

    @AfterMapping
    default void afterMapping(ENTITY entity, @MappingTarget DTO dto) {
        for (Field field : dto.getClass().getFields()) {
            String name = field.getName();
            if (name.endsWith("_dto") && !includeDto.get().contains(name)
                    && !includeDto.get().contains(name.substring(0, name.length() - "_dto".length()))) {
                try {
                    field.set(dto, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
