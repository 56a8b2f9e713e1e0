/*
 * Event whose source entity id is also read back as the device id.
 */
package ru.elrinex.middleware.event.device;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Устройство привязалось к аккаунту
 */
@SuppressWarnings("unused")
public class DeviceAccountChanged extends EntityApplicationEvent {
	public DeviceAccountChanged(SourceEntity source) {
		super(source);
	}

	/**
	 * Calls intValue on the source entity's id, so a null id throws instead of returning null.
	 */
	public Integer getDeviceId() {
		return getSource().getEntityId().intValue();
	}
}
