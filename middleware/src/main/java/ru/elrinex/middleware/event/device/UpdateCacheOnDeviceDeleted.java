/*
 * Event that stores a final unique id string, set once in the constructor, next to its source
 * entity.
 */
package ru.elrinex.middleware.event.device;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnDeviceDeleted extends EntityApplicationEvent {
	private final String uniqueId;

	public UpdateCacheOnDeviceDeleted(SourceEntity source, String uniqueId) {
		super(source);
		this.uniqueId = uniqueId;
	}

	public String getUniqueId() {
		return uniqueId;
	}
}
