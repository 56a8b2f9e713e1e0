/*
 * Event pairing the source entity with a unique id string supplied at construction.
 */
package ru.elrinex.middleware.event.device;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Устройство зарегистрировалось на сервере
 */
@SuppressWarnings("unused")
public class DeviceRegistered extends EntityApplicationEvent {
	private String uniqueId;

	public DeviceRegistered(SourceEntity source, String uniqueId) {
		super(source);
		this.uniqueId = uniqueId;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Prints only the inherited source field, so uniqueId does not appear in this text.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DeviceRegistered{");
		sb.append("source=").append(source);
		sb.append('}');
		return sb.toString();
	}
}
