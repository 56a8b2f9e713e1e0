/*
 * An application event raised when a provider network changes; it carries only its source entity.
 */
package ru.elrinex.middleware.event.provider;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class ProviderNetworkChanged extends EntityApplicationEvent {
    public ProviderNetworkChanged(SourceEntity source) {
        super(source);
    }
}
