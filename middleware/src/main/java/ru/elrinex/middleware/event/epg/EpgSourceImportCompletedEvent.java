/*
 * Event for a finished import of a whole EPG source, carrying the source id and an EPG version
 * number.
 */
package ru.elrinex.middleware.event.epg;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Завершен импорт расписания для EpgSource
 */
@SuppressWarnings("unused")
public class EpgSourceImportCompletedEvent extends EntityApplicationEvent {
	private Integer epgSourceId;
	/**
	 * Final, unlike epgSourceId, though both are set only in the constructor.
	 */
	private final Long epgVersion;

	public EpgSourceImportCompletedEvent(SourceEntity source, Integer epgSourceId, Long epgVersion) {
		super(source);
		this.epgSourceId = epgSourceId;
		this.epgVersion = epgVersion;
	}

	public Integer getEpgSourceId() {
		return epgSourceId;
	}

	public Long getEpgVersion() {
		return epgVersion;
	}
}
