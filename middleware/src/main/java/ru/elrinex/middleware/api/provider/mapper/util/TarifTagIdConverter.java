/*
 * Spring bean converting TarifTag entities to integer ids and loading them back by id.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.TarifTag;

@Component
public class TarifTagIdConverter extends EntityIdConverter<TarifTag> {

    public TarifTagIdConverter() {
        super(TarifTag.class, TarifTag::getId);
    }
}
