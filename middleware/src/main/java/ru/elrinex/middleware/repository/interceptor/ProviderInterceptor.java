/*
 * Publishes events for Provider changes: every insert, dirty flush and delete emits
 * ProviderChanged, and some cases add more. A new provider that already has a free-channels
 * tariff, or a flush where freeChannelsTarif changed, also triggers notifyAndUpdateCache, which
 * refreshes the tariff cache and announces the free channel change. A flush where
 * deviceCountPerAccountLimit changed also emits AllowedRpsSettingsChanged. The Spring-built
 * instance is kept in a static field for package code.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.allowedRps.AllowedRpsSettingsChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.event.provider.NotifyOnProviderFreeChannelChanged;
import ru.elrinex.middleware.event.provider.ProviderChanged;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;

@Component
public class ProviderInterceptor extends BasicModelInterceptor<Provider> {

    private static final Logger logger = LogManager.getLogger( ProviderInterceptor.class );
    /**
     * Set once by setInterceptor after Spring constructs the bean; getInterceptor returns null
     * before that.
     */
    private static ProviderInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    public ProviderInterceptor() {
        super();
    }

    @Autowired
    public ProviderInterceptor( ApplicationEventPublisher eventPublisher ) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static ProviderInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(Provider entity) {
        super.onInsert(entity);
        eventPublisher.publishEvent(new ProviderChanged(SourceEntityFactory.sourceOf(entity)));
        Tarif freeChannelsTariff = entity.getFreeChannelsTarif();
        // A provider inserted without a free-channels tariff gets only ProviderChanged.
        if( freeChannelsTariff != null ) {
            logger.debug( "{} added to new {}.", freeChannelsTariff, entity );
            notifyAndUpdateCache(entity);
        }
    }

    @Override
    public void onFlushDirty(Provider entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        eventPublisher.publishEvent(new ProviderChanged(SourceEntityFactory.sourceOf(entity)));
        // The two checks are independent. A flush that changes both freeChannelsTarif and
        // deviceCountPerAccountLimit publishes four events: ProviderChanged,
        // UpdateCacheOnTarifChanged, NotifyOnProviderFreeChannelChanged and
        // AllowedRpsSettingsChanged.
        if( hasChanged(entity, currentState, previousState, propertyNames, "freeChannelsTarif") ) {
            logger.debug( "Free channels tariff has been changed for {}.", entity );
            notifyAndUpdateCache(entity);
        }
        if( hasChanged(entity, currentState, previousState, propertyNames, "deviceCountPerAccountLimit") ) {
            logger.debug( "Device count per account limit has been changed for {}.", entity );
            eventPublisher.publishEvent( new AllowedRpsSettingsChanged(SourceEntityFactory.sourceOf(entity)) );
        }
    }

    @Override
    public void onDelete(Provider entity) {
        super.onDelete(entity);
        // Deletion emits only ProviderChanged, even when the provider had a free-channels tariff.
        eventPublisher.publishEvent(new ProviderChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    void notifyAndUpdateCache(Provider entity) {
        // The cache update is published before the free channel notification.
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
        eventPublisher.publishEvent(new NotifyOnProviderFreeChannelChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
