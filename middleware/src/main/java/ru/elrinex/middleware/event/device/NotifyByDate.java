/*
 * Event carrying an optional Date next to its source entity.
 */
package ru.elrinex.middleware.event.device;

import java.util.Date;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class NotifyByDate extends EntityApplicationEvent {
	private Date date;

	/**
	 * Leaves date null, so getDate returns null and consumers must handle a missing date.
	 */
	public NotifyByDate(SourceEntity source) {
		super(source);
	}

	public NotifyByDate(SourceEntity source, Date date) {
		super(source);
		this.date = date;
	}

	public Date getDate() {
		return date;
	}
}
