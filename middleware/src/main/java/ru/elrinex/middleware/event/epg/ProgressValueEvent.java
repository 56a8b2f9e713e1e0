package ru.elrinex.middleware.event.epg;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * SourceEntity - Источник изменений (группа источников каналов)
 * epgSourceId - Идентификатор источника изменений (источник канала)
 * percentages - Значение прогресса выполнения
 */
public class ProgressValueEvent extends EntityApplicationEvent {
	private Integer epgSourceId;
	/**
	 * Keeps the percentage argument as given. Nothing here limits its range or rejects null.
	 */
	private Integer percentages;

	public ProgressValueEvent(SourceEntity source, Integer epgSourceId, Integer percentage) {
		super(source);
		this.epgSourceId = epgSourceId;
		percentages = percentage;
	}

	public Integer getEpgSourceId() {
		return epgSourceId;
	}

	public Integer getPercentages() {
		return percentages;
	}
}
