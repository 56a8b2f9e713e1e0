/*
 * Turns device subscription changes into tariff cache refreshes and date-scheduled device
 * notifications. An insert needs a tariff, then refreshes the tariff cache and schedules
 * notifications at the start date and one minute after the stop date. Updates repeat only the
 * parts whose property changed, and a delete refreshes the cache and schedules a notification one
 * minute from now. The injected DateProvider supplies the shifted dates, and notifyDeviceOnDate
 * quietly skips null dates.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.event.device.NotifyByDate;
import ru.elrinex.middleware.event.device.NotifyOnline;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.util.DateProvider;

@Component
public class DeviceSubscriptionInterceptor extends BasicModelInterceptor<DeviceSubscription> {
    private static final Logger logger = LogManager.getLogger(DeviceSubscriptionInterceptor.class);
    private static DeviceSubscriptionInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;
    private DateProvider dateProvider;

    public DeviceSubscriptionInterceptor() {}

    @Autowired
    public DeviceSubscriptionInterceptor(ApplicationEventPublisher eventPublisher, DateProvider dateProvider) {
        this();
        this.eventPublisher = eventPublisher;
        this.dateProvider = dateProvider;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static DeviceSubscriptionInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(DeviceSubscription entity) {
        super.onInsert(entity);

        // Rejected before any event is published, so a subscription without a tariff never reaches
        // the caches.
        if (entity.getTarif() == null) {
            logger.error("No tariff specified for {}.", entity);
            throw new RuntimeException("No tariff specified for device subscription.");
        }

        // Unlike the channel tag interceptor, this tariff event carries no tariff ids.
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
        notifyDeviceOnDate(entity, entity.getStart());
        notifyOnStopDate(entity);
    }

    @Override
    public void onFlushDirty(DeviceSubscription entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);

        if (hasChanged(entity, currentState, previousState, propertyNames, "tarif")) {
            logger.debug("{} tariff was changed.", entity);
            eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
            // The online notification is sourced from the owning device, not the subscription,
            // unlike every other event in this class.
            eventPublisher.publishEvent(new NotifyOnline(SourceEntityFactory.sourceOf(entity.getDevice())));
        }

        if (hasChanged(entity, currentState, previousState, propertyNames, "start")) {
            notifyDeviceOnDate(entity, entity.getStart());
        }

        if (hasChanged(entity, currentState, previousState, propertyNames, "stop")) {
            // If stop was cleared to null, notifyOnStopDate schedules nothing, so no replacement
            // notification is set for the removed date.
            notifyOnStopDate(entity);
        }
    }

    @Override
    public void onDelete(DeviceSubscription entity) {
        super.onDelete(entity);
        eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity)));
        // The subscription has no future date once deleted, so a notification is scheduled one
        // minute from now instead.
        notifyDeviceOnDate(entity, dateProvider.getNowPlusMinute());
    }

    /**
     * Schedules the notification one minute after the stop date, not at it, and does nothing for
     * an open-ended subscription.
     */
    private void notifyOnStopDate(DeviceSubscription entity) {
        Date stopDate = entity.getStop();
        if (stopDate != null) {
            notifyDeviceOnDate(entity, dateProvider.getDatetimePlusMinute(stopDate));
        }
    }

    /**
     * A null date publishes nothing, so a subscription with no start date gets no start
     * notification.
     */
    private void notifyDeviceOnDate(DeviceSubscription entity, Date date) {
        if (date != null) {
            eventPublisher.publishEvent(new NotifyByDate(SourceEntityFactory.sourceOf(entity), date));
        }
    }
}
