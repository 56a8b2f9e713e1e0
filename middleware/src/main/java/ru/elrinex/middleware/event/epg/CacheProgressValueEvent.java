/*
 * Progress event subtype that adds nothing and passes source, EPG source id and percentage
 * straight to ProgressValueEvent.
 */
package ru.elrinex.middleware.event.epg;

import ru.elrinex.middleware.event.SourceEntity;

public class CacheProgressValueEvent extends ProgressValueEvent {
	public CacheProgressValueEvent(SourceEntity source, Integer epgSourceId, Integer percentage) {
		super(source, epgSourceId, percentage);
	}
}
