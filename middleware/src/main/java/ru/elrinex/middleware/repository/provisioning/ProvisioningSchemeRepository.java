/*
 * Repository for provisioning schemes, with one lookup that finds the scheme whose banner, logo or
 * boot logo has the given id.
 */
package ru.elrinex.middleware.repository.provisioning;

import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.repository.BaseRepository;

public interface ProvisioningSchemeRepository extends BaseRepository<ProvisioningScheme, Integer> {

    ProvisioningScheme findByBanner_IdOrLogo_IdOrBootlogo_Id(Integer bannerId, Integer logoId, Integer bootlogoId);
}
