/*
 * A Spring Data repository that looks up enabled CAS servers by name or lists all of them, and
 * counts servers by exact name.
 */
package ru.elrinex.middleware.repository;

import java.util.List;

import ru.elrinex.middleware.model.CasServer;

public interface CasServerRepository extends BaseRepository<CasServer, Integer> {
    CasServer findByNameAndEnabledIsTrue(String name);

    List<CasServer> findAllByEnabledIsTrue();

    Integer countByName(String name);
}
