/*
 * Event with no fields of its own; the device can be identified only through the source entity
 * given to the parent.
 */
package ru.elrinex.middleware.event.device;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Устройство отвязалось от аккаунта
 */
@SuppressWarnings("unused")
public class DeviceDetachedFromAccount extends EntityApplicationEvent{
	public DeviceDetachedFromAccount(SourceEntity source) {
		super(source);
	}
}
