/*
 * Contract for turning one incoming key/value item into a new profile row for the given account
 * and profile id.
 */
package ru.elrinex.middleware.services.profile;

import java.util.UUID;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

public interface PreInsertProcessor {
    boolean isSupport(KeyValueItem keyValueDto);

    Profile process(KeyValueItem keyValueDto, int accountId, UUID profileId);
}
