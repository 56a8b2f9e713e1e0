/*
 * A Spring Data repository that counts DVR servers whose base URL matches without regard to case.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.dvrserver.DvrServer;

public interface DvrServerRepository extends BaseRepository<DvrServer, Integer> {
    Integer countByBaseUrlIgnoreCase(String baseUrl);
}
