/*
 * Keeps favorite-group caches current by publishing a change event after each insert and update,
 * and a delete event carrying the group's channel ids. Insert and update send the same event
 * without checking which property changed. Deletion collects the channel ids through getChannelIds
 * before publishing, so listeners learn which channels lost the group. The Spring-built instance
 * is stored statically after construction.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnFavoriteGroupChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnFavoriteGroupDeleted;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.FavoriteGroup;

@Component
public class FavoriteGroupInterceptor extends BasicModelInterceptor<FavoriteGroup> {
    private static final Logger logger = LogManager.getLogger(FavoriteGroupInterceptor.class);
    /**
     * Holds the instance Spring built; getInterceptor returns null until setInterceptor has run.
     */
    private static FavoriteGroupInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    public FavoriteGroupInterceptor() {}

    @Autowired
    public FavoriteGroupInterceptor(ApplicationEventPublisher eventPublisher) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static FavoriteGroupInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(FavoriteGroup entity) {
        super.onInsert(entity);
        eventPublisher.publishEvent(new UpdateCacheOnFavoriteGroupChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty(FavoriteGroup entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        // Sent on every flushed update; no hasChanged check narrows it to particular properties.
        eventPublisher.publishEvent(new UpdateCacheOnFavoriteGroupChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete(FavoriteGroup entity) {
        super.onDelete(entity);
        // Channel ids are taken from the entity being deleted because the group will no longer
        // exist for listeners to read them.
        eventPublisher.publishEvent(new UpdateCacheOnFavoriteGroupDeleted(
                SourceEntityFactory.sourceOf(entity),
                getChannelIds(entity.getChannels())
        ));
    }

    /**
     * Maps channels to ids in list order, keeping duplicates; an empty list gives an empty id
     * list.
     */
    private List<Integer> getChannelIds(List<Channel> channels) {
        return channels.stream()
                .map(Channel::getId)
                .collect(Collectors.toList());
    }
}
