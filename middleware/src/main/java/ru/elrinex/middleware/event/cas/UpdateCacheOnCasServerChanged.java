/*
 * Entity event holding just the SourceEntity given to its constructor, with no other state.
 */
package ru.elrinex.middleware.event.cas;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class UpdateCacheOnCasServerChanged extends EntityApplicationEvent {

	public UpdateCacheOnCasServerChanged(SourceEntity sourceEntity) {
		super(sourceEntity);
	}
}
