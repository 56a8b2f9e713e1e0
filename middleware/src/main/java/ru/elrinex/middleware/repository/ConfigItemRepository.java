/*
 * Spring Data repository for configuration items, looked up by name.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.ConfigItem;

public interface ConfigItemRepository extends BaseRepository<ConfigItem, Integer> {
    /**
     * Returns null when no item has that name.
     */
    ConfigItem findByName(String name);
}
