/*
 * Turns a loaded profile row into a key/value entry holding its key, its value and its update time
 * in epoch seconds. The static from is shared with the image, name and root processors. This
 * component's own process appends that entry for keys passed by the inherited isSupport check,
 * which receives ProfileKey::isHasOwnPostLoadProcessor.
 */
package ru.elrinex.middleware.services.profile.post;

import java.time.ZoneOffset;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.dto.profile.KeyValueDto;
import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.AbstractSimpleProcessor;
import ru.elrinex.middleware.services.profile.PostLoadProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;
import ru.elrinex.tms.api.tvipapi.response.profile.ProfileItem;

@Component
public class SimplePostLoadProcessor extends AbstractSimpleProcessor implements PostLoadProcessor {

    public static KeyValueItem from(Profile profileEntity) {
        KeyValueItem keyValueDto = new KeyValueDto();
        keyValueDto.setKey(profileEntity.getKey());
        keyValueDto.setValue(profileEntity.getValue());
        // The stored LocalDateTime is read as UTC, so one minute past the epoch gives 60.
        keyValueDto.setChanged(profileEntity.getUpdated().toEpochSecond(ZoneOffset.UTC));
        return keyValueDto;
    }

    @Override
    public boolean isSupport(Profile profileEntity) {
        return isSupport(profileEntity.getKey(), ProfileKey::isHasOwnPostLoadProcessor);
    }

    @Override
    public void process(Profile profileEntity, ProfileItem profileDto) {
        profileDto.getData().add(from(profileEntity));
    }
}
