/*
 * Entity event with no fields of its own; listeners read only the SourceEntity from getSource.
 */
package ru.elrinex.middleware.event.allowedRps;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class AllowedRpsSettingsChanged extends EntityApplicationEvent {

    public AllowedRpsSettingsChanged(SourceEntity source) {
        super(source);
    }
}
