/*
 * Event carrying its source entity and a list of channel ids that starts empty and is filled only
 * by the two-argument constructor.
 */
package ru.elrinex.middleware.event.channel;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnFavoriteGroupDeleted extends EntityApplicationEvent {
	private final List<Integer> channelIds = new ArrayList<>();


	public UpdateCacheOnFavoriteGroupDeleted(SourceEntity source) {
		super(source);
	}

	/**
	 * A null or empty list is skipped, which leaves channelIds empty rather than null.
	 */
	public UpdateCacheOnFavoriteGroupDeleted(SourceEntity source, List<Integer> channelIds) {
		super(source);
		if (channelIds != null && !channelIds.isEmpty()) {
			this.channelIds.addAll(channelIds);
		}
	}

	public List<Integer> getChannelIds() {
		return channelIds;
	}
}
