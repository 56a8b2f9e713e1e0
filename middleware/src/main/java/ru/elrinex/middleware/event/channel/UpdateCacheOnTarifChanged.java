/*
 * Event with an optional previous device type id and a list of tariff ids. The two single-value
 * constructors delegate to the full one with null for the missing argument. The list is created at
 * declaration, so it is non-null whichever constructor is used.
 */
package ru.elrinex.middleware.event.channel;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnTarifChanged extends EntityApplicationEvent {
	/**
	 * Stays null when the source-only or list-only constructor is used.
	 */
	private Integer previousDeviceTypeId;
	private final List<Integer> tariffIds = new ArrayList<>();

	public UpdateCacheOnTarifChanged(SourceEntity source) {
		super(source);
	}

	public UpdateCacheOnTarifChanged(SourceEntity source, Integer previousDeviceTypeId) {
		this(source, previousDeviceTypeId, null);
	}

	public UpdateCacheOnTarifChanged(SourceEntity source, List<Integer> tariffIds) {
		this(source, null, tariffIds);
	}

	/**
	 * For example, (source, 7, null) keeps previousDeviceTypeId 7 and leaves tariffIds empty.
	 */
	public UpdateCacheOnTarifChanged(SourceEntity source, Integer previousDeviceTypeId, List<Integer> tariffIds) {
		super(source);
		this.previousDeviceTypeId = previousDeviceTypeId;
		if (tariffIds != null && !tariffIds.isEmpty()) {
			this.tariffIds.addAll(tariffIds);
		}
	}

	public Integer getPreviousDeviceTypeId() {
		return previousDeviceTypeId;
	}

	public List<Integer> getTariffIds() {
		return tariffIds;
	}
}
