/*
 * An application event raised when a provider domain changes; it carries only its source entity.
 */
package ru.elrinex.middleware.event.provider;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class ProviderDomainChanged extends EntityApplicationEvent {
    public ProviderDomainChanged(SourceEntity source) {
        super(source);
    }
}
