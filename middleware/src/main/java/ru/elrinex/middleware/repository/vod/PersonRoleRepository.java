/*
 * Stores person roles and finds the role with the lowest id whose name matches ignoring case, or
 * null when none matches.
 */
package ru.elrinex.middleware.repository.vod;

import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.repository.BaseRepository;

public interface PersonRoleRepository extends BaseRepository<PersonRole, Integer> {
    PersonRole findFirstByNameIgnoreCaseOrderById(String name);
}
