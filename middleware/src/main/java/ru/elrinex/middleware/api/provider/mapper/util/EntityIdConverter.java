/*
 * Base class for the id converters. Each subclass passes its entity class and id getter to the
 * constructor. toId applies the getter, and fromId loads the entity through the injected JPA
 * EntityManager.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import ru.elrinex.middleware.api.provider.exception.ProviderApiNotFoundException;

/**
 * Turns an entity into its id for a DTO, and a DTO's id back into the stored entity.
 */
public abstract class EntityIdConverter<E> {

    /**
     * Injected by the container into each concrete bean. fromId needs it, while toId does not.
     */
    @PersistenceContext
    private EntityManager entityManager;

    private final Class<E> entityClass;
    private final Function<E, Integer> idGetter;

    protected EntityIdConverter(Class<E> entityClass, Function<E, Integer> idGetter) {
        this.entityClass = entityClass;
        this.idGetter = idGetter;
    }

    public Integer toId(E entity) {
        // Null in gives null out; otherwise the subclass's getter supplies the id, which may
        // itself be null for an entity that has not been stored.
        return entity == null ? null : idGetter.apply(entity);
    }

    /**
     * Null for a null id; an id with no stored entity is not found.
     */
    public E fromId(Integer id) {
        if (id == null) {
            return null;
        }
        // find returns null when no entity has this id; that case becomes
        // ProviderApiNotFoundException instead of a null reference.
        E entity = entityManager.find(entityClass, id);
        if (entity == null) {
            throw new ProviderApiNotFoundException("Entity with not found, ID: " + id + " class: " + entityClass.getName());
        }
        return entity;
    }
}
