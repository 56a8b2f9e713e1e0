/*
 * Keeps tariff caches in step with Tarif rows by publishing UpdateCacheOnTarifChanged on every
 * insert, dirty flush and delete. When a new tariff arrives with channel tags, or a flush changes
 * the channelTags property, it also publishes UpdateCacheOnChannelTagChanged after the tariff
 * event. Deletes never send the channel tag event. The Spring-built instance is stored statically
 * once initialized.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelTagChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Tarif;

@Component
public class TarifInterceptor extends BasicModelInterceptor<Tarif> {

    private static final Logger logger = LogManager.getLogger( TarifInterceptor.class );
    /**
     * The Spring-managed instance, assigned by setInterceptor; null before post-construct.
     */
    private static TarifInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    public TarifInterceptor() {
        super();
    }

    @Autowired
    public TarifInterceptor( ApplicationEventPublisher eventPublisher ) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static TarifInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(Tarif tarif) {
        super.onInsert(tarif);
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(tarif)));
        // getChannelTags must return a list rather than null, since isEmpty is called on it
        // directly; an empty list yields only the tariff event.
        List<ChannelTag> channelTags = tarif.getChannelTags();
        if( !channelTags.isEmpty() ) {
            logger.debug( "{} added to new {}.", channelTags, tarif );
            eventPublisher.publishEvent(new UpdateCacheOnChannelTagChanged(SourceEntityFactory.sourceOf(tarif)));
        }
    }

    @Override
    public void onFlushDirty(Tarif entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
        // Example: a flush that leaves channelTags unchanged publishes one event, while one that
        // also edits channelTags publishes two, tariff first.
        if( hasChanged(entity, currentState, previousState, propertyNames, "channelTags") ) {
            logger.debug( "Channel tags have been changed for {}.", entity );
            eventPublisher.publishEvent(new UpdateCacheOnChannelTagChanged(SourceEntityFactory.sourceOf(entity)));
        }
    }

    @Override
    public void onDelete(Tarif entity) {
        super.onDelete(entity);
        // Only the tariff cache event is sent on delete, even if the tariff had channel tags.
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
