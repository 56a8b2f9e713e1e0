/*
 * Base for pre-insert steps: it builds a new profile entity from an incoming key/value item, an
 * account id and a profile id, taking the entity type from the given ProfileKey.
 */
package ru.elrinex.middleware.services.profile.pre;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.UUID;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.AbstractSimpleProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

public abstract class AbstractPreInsertProcessor extends AbstractSimpleProcessor {

    protected Profile process(KeyValueItem keyValueDto, int accountId, UUID profileId, ProfileKey profileKey) {
        var profile = new Profile();
        profile.setProfileId(profileId);
        profile.setAccountId(accountId);
        profile.setKey(keyValueDto.getKey());
        profile.setValue(keyValueDto.getValue());
        profile.setType(profileKey.getType());
        // Reverses SimplePostLoadProcessor.from: changed 60 is stored as one minute past the epoch
        // in UTC and later reads back as 60.
        var newUpdated = LocalDateTime.ofInstant(Instant.ofEpochSecond(keyValueDto.getChanged()), ZoneOffset.UTC);
        profile.setUpdated(newUpdated);
        return profile;
    }
}
