/*
 * An application event raised for a provider's free channel setting; it carries only its source
 * entity.
 */
package ru.elrinex.middleware.event.provider;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class NotifyOnProviderFreeChannelChanged extends EntityApplicationEvent {
    public NotifyOnProviderFreeChannelChanged(SourceEntity source) {
        super(source);
    }
}
