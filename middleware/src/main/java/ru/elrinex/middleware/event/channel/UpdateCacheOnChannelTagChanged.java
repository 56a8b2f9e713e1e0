/*
 * Event carrying nothing beyond the source entity given to the parent, so listeners must take
 * every detail from that SourceEntity.
 */
package ru.elrinex.middleware.event.channel;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnChannelTagChanged extends EntityApplicationEvent {
	public UpdateCacheOnChannelTagChanged(SourceEntity source) {
		super(source);
	}
}
