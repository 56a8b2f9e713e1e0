/*
 * Spring Data repository for channel types with only the inherited operations.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.ChannelType;

public interface ChannelTypeRepository extends BaseRepository<ChannelType, Integer> {
}
