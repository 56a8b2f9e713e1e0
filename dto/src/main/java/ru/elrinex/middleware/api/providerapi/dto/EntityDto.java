/*
 * Generic over the key type, so Integer-keyed resources return EntityDto<Integer>.
 */
package ru.elrinex.middleware.api.providerapi.dto;

/**
 * Carries only the id, e.g. of a deleted entity.
 */
public class EntityDto<ID> {

    public ID id;
}
