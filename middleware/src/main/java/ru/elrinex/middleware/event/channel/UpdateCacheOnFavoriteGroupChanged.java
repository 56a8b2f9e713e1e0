/*
 * Event with no state of its own apart from the source entity handed to the parent constructor.
 */
package ru.elrinex.middleware.event.channel;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnFavoriteGroupChanged extends EntityApplicationEvent {
	public UpdateCacheOnFavoriteGroupChanged(SourceEntity source) {
		super(source);
	}
}
