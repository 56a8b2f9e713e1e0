/*
 * Spring Data repository for provisioning color schemes with only the inherited operations.
 */
package ru.elrinex.middleware.repository.provisioning;

import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;
import ru.elrinex.middleware.repository.BaseRepository;

public interface ProvisioningColorSchemeRepository extends BaseRepository<ProvisioningColorScheme, Integer> {
}
