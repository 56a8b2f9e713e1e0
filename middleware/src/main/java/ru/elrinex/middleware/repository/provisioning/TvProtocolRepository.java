/*
 * Spring Data repository for TV protocols with only the inherited operations.
 */
package ru.elrinex.middleware.repository.provisioning;

import ru.elrinex.middleware.model.provisioning.TvProtocol;
import ru.elrinex.middleware.repository.BaseRepository;

public interface TvProtocolRepository extends BaseRepository<TvProtocol, Integer> {
}
