/*
 * Spring bean converting Provider entities to integer ids and loading them back by id.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Provider;

@Component
public class ProviderIdConverter extends EntityIdConverter<Provider> {

    public ProviderIdConverter() {
        super(Provider.class, Provider::getId);
    }
}
