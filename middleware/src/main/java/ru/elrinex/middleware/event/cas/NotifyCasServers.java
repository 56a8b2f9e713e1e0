/*
 * Entity event with no fields of its own; only its SourceEntity reaches listeners.
 */
package ru.elrinex.middleware.event.cas;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class NotifyCasServers extends EntityApplicationEvent {

	public NotifyCasServers(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
