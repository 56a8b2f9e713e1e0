/*
 * Fallback insert step for keys that the inherited isSupport check accepts given
 * ProfileKey::isHasOwnPreInsertProcessor. It builds the entity through AbstractPreInsertProcessor
 * with the UNKNOWN key's type, copying key, value and change time as given without checking the
 * value.
 */
package ru.elrinex.middleware.services.profile.pre;

import java.util.UUID;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.PreInsertProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

@Component
public class SimplePreInsertProcessor extends AbstractPreInsertProcessor implements PreInsertProcessor {

    @Override
    public boolean isSupport(KeyValueItem keyValueDto) {
        return isSupport(keyValueDto.getKey(), ProfileKey::isHasOwnPreInsertProcessor);
    }

    @Override
    public Profile process(KeyValueItem keyValueDto, int accountId, UUID profileId) {
        return process(keyValueDto, accountId, profileId, ProfileKey.UNKNOWN);
    }
}
