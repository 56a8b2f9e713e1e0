package ru.elrinex.gxt.client.data;

import com.sencha.gxt.core.client.ValueProvider;

/**
 * Property-related information about CRUD entity with 'enabled' property
 */
public interface HasEnabledProperties<T> {

    /**
     * Reads and writes the entity's boolean 'enabled' property.
     */
    ValueProvider<T, Boolean> enabled();
}
