/*
 * An application event raised when a provider changes; it carries only its source entity.
 */
package ru.elrinex.middleware.event.provider;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class ProviderChanged extends EntityApplicationEvent {
    public ProviderChanged(SourceEntity source) {
        super(source);
    }
}
