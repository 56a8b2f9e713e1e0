/*
 * Fallback update step for keys that the inherited isSupport check accepts given
 * ProfileKey::isHasOwnPreUpdateProcessor; it overwrites the entity's value and update time in
 * place.
 */
package ru.elrinex.middleware.services.profile.pre;

import java.time.LocalDateTime;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.profile.Profile;
import ru.elrinex.middleware.services.profile.AbstractSimpleProcessor;
import ru.elrinex.middleware.services.profile.PreUpdateProcessor;
import ru.elrinex.middleware.services.profile.ProfileKey;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

@Component
public class SimplePreUpdateProcessor extends AbstractSimpleProcessor implements PreUpdateProcessor {

    @Override
    public boolean isSupport(KeyValueItem keyValueDto) {
        return isSupport(keyValueDto.getKey(), ProfileKey::isHasOwnPreUpdateProcessor);
    }

    @Override
    public void process(Profile profileEntity, KeyValueItem keyValueDto, LocalDateTime newUpdated) {
        // Nothing is refused or compared here; the time comes from the caller, not from the item's
        // changed field.
        profileEntity.setValue(keyValueDto.getValue());
        profileEntity.setUpdated(newUpdated);
    }
}
