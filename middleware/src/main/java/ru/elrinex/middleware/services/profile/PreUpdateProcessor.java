/*
 * Contract for applying one incoming key/value item to an existing profile row, and stamping the
 * row with the given update time.
 */
package ru.elrinex.middleware.services.profile;

import java.time.LocalDateTime;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

public interface PreUpdateProcessor {
    boolean isSupport(KeyValueItem keyValueDto);

    void process(Profile profile, KeyValueItem keyValueDto, LocalDateTime updated);
}
