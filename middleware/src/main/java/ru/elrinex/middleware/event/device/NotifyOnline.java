package ru.elrinex.middleware.event.device;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Событие по которому считается, что устройство онлайн в данный момент
 */
@SuppressWarnings("unused")
public class NotifyOnline extends EntityApplicationEvent {
	/**
	 * Holds nothing beyond its source entity.
	 */
	public NotifyOnline(SourceEntity source) {
		super(source);
	}
}
