/*
 * Reacts to ProviderFreeChannel changes by publishing two events: one that refreshes
 * tariff-related caches and one that notifies about the provider's device free tariff. Inserts and
 * deletes go through notifyAndUpdateCache and always publish both. Dirty flushes publish them only
 * when hasChanged reports a change, and attach the previous DeviceType when the deviceType
 * property itself moved. After initialization, the Spring-built instance is kept in a static field
 * so package code can reach it.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.event.provider.NotifyOnProviderDeviceFreeTarifChanged;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.ProviderFreeChannel;

@Component
public class ProviderFreeChannelInterceptor extends BasicModelInterceptor<ProviderFreeChannel> {

    private static final Logger logger = LogManager.getLogger( ProviderFreeChannelInterceptor.class );
    /**
     * The Spring-managed instance, set by setInterceptor; null until that post-construct step has
     * run.
     */
    private static ProviderFreeChannelInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    public ProviderFreeChannelInterceptor() {
        // Adds the property names "tarif" and "deviceType" to the inherited eventProperties
        // collection before any hook can run; the autowired constructor reaches this through
        // this().
        super();
        eventProperties.add("tarif");
        eventProperties.add("deviceType");
    }

    @Autowired
    public ProviderFreeChannelInterceptor( ApplicationEventPublisher eventPublisher ) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static ProviderFreeChannelInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert( ProviderFreeChannel entity ) {
        super.onInsert( entity );
        notifyAndUpdateCache(entity);
    }

    @Override
    public void onFlushDirty(ProviderFreeChannel entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        // Only a change reported by the four-argument hasChanged leads to events; if it returns
        // false, the flush publishes nothing at all.
        if( hasChanged(entity, currentState, previousState, propertyNames) ) {

            // These default events carry only the entity source. They are kept when deviceType is
            // unchanged, or when its old value is not a DeviceType, for example null when a type
            // is first assigned.
            NotifyOnProviderDeviceFreeTarifChanged providerDeviceFreeTarifChangedEvent =
                    new NotifyOnProviderDeviceFreeTarifChanged(SourceEntityFactory.sourceOf(entity));
            UpdateCacheOnTarifChanged tarifChangedEvent = new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity));

            String deviceTypePropertyName = "deviceType";

            // When the device type changed, the events also carry the previous one
            if( hasChanged(entity, currentState, previousState, propertyNames, deviceTypePropertyName) ) {
                Object previousDeviceTypeValue = getPropertyValue(deviceTypePropertyName, previousState, propertyNames, entity.getClass());
                // Example: moving an entry from device type A to device type B rebuilds both
                // events, so the notification carries A itself and the cache update carries A's
                // id.
                if( previousDeviceTypeValue != null && previousDeviceTypeValue instanceof DeviceType) {
                    DeviceType previousDeviceType = (DeviceType) previousDeviceTypeValue;
                    providerDeviceFreeTarifChangedEvent =
                            new NotifyOnProviderDeviceFreeTarifChanged(SourceEntityFactory.sourceOf(entity), previousDeviceType);
                    tarifChangedEvent = new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity), previousDeviceType.getId());
                }
            }

            // Both events are published whenever the outer check passes, with the notification
            // first and the cache update second.
            eventPublisher.publishEvent(providerDeviceFreeTarifChangedEvent);
            eventPublisher.publishEvent(tarifChangedEvent);
        }
    }

    @Override
    public void onDelete( ProviderFreeChannel entity ) {
        super.onDelete( entity );
        notifyAndUpdateCache(entity);
    }

    @Override
    void notifyAndUpdateCache(ProviderFreeChannel entity) {
        // Unlike the flush path, this publishes the cache update before the notification and never
        // includes a previous device type.
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
        eventPublisher.publishEvent(new NotifyOnProviderDeviceFreeTarifChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
