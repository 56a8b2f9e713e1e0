/*
 * Event holding two id lists, tariffs and channels, next to its source entity; the single-argument
 * constructor leaves both lists empty.
 */
package ru.elrinex.middleware.event.channel;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnChannelTagDeleted extends EntityApplicationEvent {
	private final List<Integer> tariffIds = new ArrayList<>();
	private final List<Integer> channelIds = new ArrayList<>();

	public UpdateCacheOnChannelTagDeleted(SourceEntity source) {
		super(source);
	}

	/**
	 * Each list is copied only when it is non-null and non-empty, so the getters never return
	 * null; for example, null tariffIds and [3, 5] channelIds give an empty tariff list and
	 * channels [3, 5].
	 */
	public UpdateCacheOnChannelTagDeleted(SourceEntity source, List<Integer> tariffIds, List<Integer> channelIds) {
		super(source);
		if (tariffIds != null && !tariffIds.isEmpty()) {
			this.tariffIds.addAll(tariffIds);
		}
		if (channelIds != null && !channelIds.isEmpty()) {
			this.channelIds.addAll(channelIds);
		}
	}

	public List<Integer> getTariffIds() {
		return tariffIds;
	}

	public List<Integer> getChannelIds() {
		return channelIds;
	}
}
