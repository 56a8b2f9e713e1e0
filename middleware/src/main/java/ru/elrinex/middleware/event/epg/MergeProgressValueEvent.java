/*
 * Progress event subtype that adds nothing and forwards source, EPG source id and percentage to
 * ProgressValueEvent.
 */
package ru.elrinex.middleware.event.epg;

import ru.elrinex.middleware.event.SourceEntity;

public class MergeProgressValueEvent extends ProgressValueEvent {
	public MergeProgressValueEvent(SourceEntity source, Integer epgSourceId, Integer percentage) {
		super(source, epgSourceId, percentage);
	}
}
