/*
 * Entity event with no added fields; its SourceEntity is the only information passed along.
 */
package ru.elrinex.middleware.event.cas;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class UpdateCacheOnCasServerDeleted extends EntityApplicationEvent {

	public UpdateCacheOnCasServerDeleted(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
