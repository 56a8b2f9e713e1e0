/*
 * Event carrying only the source entity passed to the parent, with no other fields or accessors.
 */
package ru.elrinex.middleware.event.epg;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateVersionOnChannelOffsetChanged extends EntityApplicationEvent {
	public UpdateVersionOnChannelOffsetChanged(SourceEntity source) {
		super(source);
	}
}
