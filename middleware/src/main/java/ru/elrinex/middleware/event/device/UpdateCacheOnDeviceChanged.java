/*
 * Event holding two device id lists, current and previous, next to its source entity. Both lists
 * are created empty at declaration and are filled only by the constructors that take lists, so
 * neither getter returns null.
 */
package ru.elrinex.middleware.event.device;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnDeviceChanged extends EntityApplicationEvent {
	private final List<Integer> currentDeviceIds = new ArrayList<>();
	private final List<Integer> previousDeviceIds = new ArrayList<>();

	public UpdateCacheOnDeviceChanged(SourceEntity source) {
		super(source);
	}

	/**
	 * Delegates with previousDeviceIds null, which leaves the previous list empty.
	 */
	public UpdateCacheOnDeviceChanged(SourceEntity source, List<Integer> currentDeviceIds) {
		this(source, currentDeviceIds, null);
	}

	/**
	 * Copies each list only if it is non-null and non-empty; for example, current [1, 2] with a
	 * null previous list gives currentDeviceIds [1, 2] and an empty previousDeviceIds.
	 */
	public UpdateCacheOnDeviceChanged(SourceEntity source, List<Integer> currentDeviceIds, List<Integer> previousDeviceIds) {
		super(source);
		if (currentDeviceIds != null && !currentDeviceIds.isEmpty()) {
			this.currentDeviceIds.addAll(currentDeviceIds);
		}
		if (previousDeviceIds != null && !previousDeviceIds.isEmpty()) {
			this.previousDeviceIds.addAll(previousDeviceIds);
		}
	}

	public List<Integer> getCurrentDeviceIds() {
		return currentDeviceIds;
	}

	public List<Integer> getPreviousDeviceIds() {
		return previousDeviceIds;
	}
}
