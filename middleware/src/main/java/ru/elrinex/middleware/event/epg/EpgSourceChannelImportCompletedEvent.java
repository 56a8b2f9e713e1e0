/*
 * Event for a finished schedule import on one EpgSourceChannel, carrying that channel's id plus a
 * start date and an end date.
 */
package ru.elrinex.middleware.event.epg;

import java.util.Date;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

/**
 * Завершен импорт расписания для EpgSourceChannel
 */
@SuppressWarnings("unused")
public class EpgSourceChannelImportCompletedEvent extends EntityApplicationEvent {
	private Integer epgSourceChannelId;
	private Date startDate;
	private Date endDate;

	/**
	 * All three values are stored as passed, with no null check and no check that startDate comes
	 * before endDate.
	 */
	public EpgSourceChannelImportCompletedEvent(SourceEntity source, Integer epgSourceChannelId, Date startDate, Date endDate) {
		super(source);
		this.epgSourceChannelId = epgSourceChannelId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Integer getEpgSourceChannelId() {
		return epgSourceChannelId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}
}
