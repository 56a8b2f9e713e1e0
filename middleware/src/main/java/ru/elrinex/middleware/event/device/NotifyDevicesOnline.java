package ru.elrinex.middleware.event.device;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Требование обновить время последней активности устройства, без обновления самих устройств
 */
@SuppressWarnings("unused")
public class NotifyDevicesOnline extends EntityApplicationEvent {
	/**
	 * Holds nothing beyond its source. The devices to mark are found from the source alone.
	 */
	public NotifyDevicesOnline(SourceEntity source) {
		super(source);
	}
}
