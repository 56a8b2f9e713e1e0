/*
 * Event carrying only the source entity it passes to its parent, and also implementing
 * ElasticIndexUpdateEvent, so it reaches handlers that work with that interface.
 */
package ru.elrinex.middleware.event.channel;

import ru.elrinex.middleware.event.ElasticIndexUpdateEvent;
import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnChannelChanged extends EntityApplicationEvent implements ElasticIndexUpdateEvent {
	public UpdateCacheOnChannelChanged(SourceEntity source) {
		super(source);
	}
}
