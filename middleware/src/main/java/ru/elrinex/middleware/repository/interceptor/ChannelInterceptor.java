/*
 * Translates channel lifecycle callbacks into cache, EPG and export events. Every insert and every
 * dirty flush publishes a general channel-cache refresh first. Narrower events for favorites,
 * tags, time offset and EPG source channel follow when they apply. Deletion sends one event
 * carrying a payload built by ChannelExportProvider and the ids of the channel's tags. Spring
 * builds the bean through the autowired constructor, and @PostConstruct stores it in a static
 * field read by getInterceptor.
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
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelDeleted;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelTagChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnFavoriteGroupChanged;
import ru.elrinex.middleware.event.epg.EpgSourceChannelChanged;
import ru.elrinex.middleware.event.epg.UpdateVersionOnChannelOffsetChanged;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.services.search.export.provider.ChannelExportProvider;

@Component
public class ChannelInterceptor extends BasicModelInterceptor<Channel>
{

    private static final Logger logger = LogManager.getLogger( ChannelInterceptor.class );

    /**
     * Null until setInterceptor runs, and after that it holds the last instance to run it.
     */
    private static ChannelInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    /**
     * Used only in onDelete, to build the payload carried by the deletion event.
     */
    private ChannelExportProvider channelExportProvider;

    public ChannelInterceptor() {}

    @Autowired
    public ChannelInterceptor(
            ApplicationEventPublisher eventPublisher,
            ChannelExportProvider channelExportProvider
    )
    {
        this();
        this.eventPublisher = eventPublisher;
        this.channelExportProvider = channelExportProvider;
    }

    @PostConstruct
    @Override
    public void setInterceptor()
    {
        interceptor = this;
    }

    static ChannelInterceptor getInterceptor()
    {
        return interceptor;
    }

    /**
     * A new channel has no previous state, so favorites and tags are judged only by whether they
     * are non-empty. A channel inserted with one favorite group and no tags publishes two events.
     * Both getters must return non-null lists.
     */
    @Override
    public void onInsert( Channel entity )
    {
        super.onInsert( entity );
        eventPublisher.publishEvent( new UpdateCacheOnChannelChanged(
                SourceEntityFactory.sourceOf( entity ) ) );

        List<FavoriteGroup> favoriteGroups = entity.getFavorites();
        if ( !favoriteGroups.isEmpty() )
        {
            logger.debug( "{} added to new {}.", favoriteGroups, entity );
            eventPublisher.publishEvent( new UpdateCacheOnFavoriteGroupChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }

        List<ChannelTag> channelTags = entity.getTags();
        if ( !channelTags.isEmpty() ) {
            logger.debug( "{} added to new {}.", channelTags, entity );
            eventPublisher.publishEvent( new UpdateCacheOnChannelTagChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }
    }

    /**
     * The general refresh is published before any property check, so a flush that changes none of
     * the listed properties still fires it. For example, changing offsetMins and tags publishes
     * three events: channel, offset version and tag.
     */
    @Override
    public void onFlushDirty( Channel entity, Object[] currentState,
                              Object[] previousState, String[] propertyNames )
    {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        eventPublisher.publishEvent( new UpdateCacheOnChannelChanged(
                SourceEntityFactory.sourceOf( entity ) ) );

        if ( hasChanged( entity, currentState, previousState, propertyNames, "offsetMins" ) ) {
            logger.debug( "Offset minutes have been changed for {}.", entity );
            eventPublisher.publishEvent( new UpdateVersionOnChannelOffsetChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "favorites" ) ) {
            logger.debug( "Favorites have been changed for {}.", entity );
            eventPublisher.publishEvent( new UpdateCacheOnFavoriteGroupChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "tags" ) ) {
            logger.debug( "Tags have been changed for {}.", entity );
            eventPublisher.publishEvent( new UpdateCacheOnChannelTagChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }

        if ( hasChanged( entity, currentState, previousState, propertyNames, "epgSourceChannel" ) ) {
            logger.debug( "Source channel has been changed for {}.", entity );
            eventPublisher.publishEvent( new EpgSourceChannelChanged(
                    SourceEntityFactory.sourceOf( entity ) ) );
        }
    }

    /**
     * Builds the export payload and the tag id list while handling the delete, and sends both in
     * one event. A channel with no tags sends an empty id list.
     */
    @Override
    public void onDelete( Channel entity )
    {
        super.onDelete( entity );
        eventPublisher.publishEvent( new UpdateCacheOnChannelDeleted(
                SourceEntityFactory.sourceOf( entity ),
                channelExportProvider.getBusDeletePayload(entity),
                entity.getTags().stream().map( ChannelTag::getId ).collect(Collectors.toList() )
        ) );
    }
}
