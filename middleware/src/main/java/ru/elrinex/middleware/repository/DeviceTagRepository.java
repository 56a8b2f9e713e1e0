/*
 * Spring Data repository for device tags with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.DeviceTag;

public interface DeviceTagRepository extends BaseRepository<DeviceTag, Integer> {
}
