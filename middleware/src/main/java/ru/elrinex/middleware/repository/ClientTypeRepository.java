/*
 * A Spring Data repository that looks up a client type by its exact name.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.device.ClientType;

public interface ClientTypeRepository extends BaseRepository<ClientType, Integer> {
    ClientType findByName(String name);
}
