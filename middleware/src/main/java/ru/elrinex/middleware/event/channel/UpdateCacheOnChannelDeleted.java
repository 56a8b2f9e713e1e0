/*
 * Event that carries its source entity, a SearchContentDelete exposed through the
 * DeleteElasticDocumentEvent contract, and a list of channel tag ids copied in when the event is
 * built.
 */
package ru.elrinex.middleware.event.channel;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.event.DeleteElasticDocumentEvent;
import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

@SuppressWarnings("unused")
public class UpdateCacheOnChannelDeleted extends EntityApplicationEvent implements DeleteElasticDocumentEvent {
	private final SearchContentDelete searchContentDelete;
	/**
	 * Never null: a null or empty argument leaves it empty, and getChannelTagIds returns this same
	 * list rather than a copy.
	 */
	private final List<Integer> channelTagIds = new ArrayList<>();

	public UpdateCacheOnChannelDeleted(SourceEntity source, SearchContentDelete searchContentDelete, List<Integer> channelTagIds) {
		super(source);
		this.searchContentDelete = searchContentDelete;
		if (channelTagIds != null && !channelTagIds.isEmpty()) {
			this.channelTagIds.addAll(channelTagIds);
		}
	}

	public List<Integer> getChannelTagIds() {
		return channelTagIds;
	}

	@Override
	public SearchContentDelete getSearchContentDelete() {
		return searchContentDelete;
	}
}
