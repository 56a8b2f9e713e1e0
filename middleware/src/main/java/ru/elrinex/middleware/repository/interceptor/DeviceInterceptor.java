/*
 * Reacts to device inserts, updates and deletes by publishing cache, online-notification, account
 * and CAS events, and blocks one kind of unique-id change. An insert forces the connection flag to
 * false and announces the device. An update always refreshes the device cache, then adds events
 * for each of the account, auth key and tag properties that changed; several can fire in one
 * flush. A delete sends the unique id to the cache, along with the online and CAS notifications.
 * CAS events are built by the injected CasEventFactory.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.Collections;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.cas.CasEventFactory;
import ru.elrinex.middleware.event.device.DeviceAccountChanged;
import ru.elrinex.middleware.event.device.NotifyOnline;
import ru.elrinex.middleware.event.device.UpdateCacheOnDeviceChanged;
import ru.elrinex.middleware.event.device.UpdateCacheOnDeviceDeleted;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.util.UniqueIdConverter;

@Component
public class DeviceInterceptor extends BasicModelInterceptor<Device> {
    private static final Logger logger = LogManager.getLogger(DeviceInterceptor.class);
    private static DeviceInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;
    /**
     * Builds the CAS event published by notifyUserChanged.
     */
    private CasEventFactory casEventFactory;

    public DeviceInterceptor() {}

    @Autowired
    public DeviceInterceptor(ApplicationEventPublisher eventPublisher, CasEventFactory casEventFactory) {
        this();
        this.eventPublisher = eventPublisher;
        this.casEventFactory = casEventFactory;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static DeviceInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(Device entity) {
        super.onInsert(entity);
        // A new device always starts as not connected, whatever the caller set on it.
        entity.setWsConnected(false);
        // The cache event takes a list, so the single id is wrapped in a one-element list.
        eventPublisher.publishEvent(new UpdateCacheOnDeviceChanged(SourceEntityFactory.sourceOf(entity), Collections.singletonList(entity.getId())));
    }

    @Override
    public void onFlushDirty(Device entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        eventPublisher.publishEvent(new UpdateCacheOnDeviceChanged(SourceEntityFactory.sourceOf(entity), Collections.singletonList(entity.getId())));

        // An account change sends three events: online notice, account change and CAS.
        if (hasChanged(entity, currentState, previousState, propertyNames, "account")) {
            logger.debug("{} account was changed.", entity);
            // Up to three NotifyOnline events can be published in one flush if account, auth key
            // and tags all changed.
            eventPublisher.publishEvent(new NotifyOnline(SourceEntityFactory.sourceOf(entity)));
            eventPublisher.publishEvent(new DeviceAccountChanged(SourceEntityFactory.sourceOf(entity)));
            notifyUserChanged(entity);
        }
        // The same two events as an account change minus DeviceAccountChanged, with the CAS event
        // sent first here.
        if (hasChanged(entity, currentState, previousState, propertyNames, "authkey")) {
            logger.debug("{} auth key was changed.", entity);
            notifyUserChanged(entity);
            eventPublisher.publishEvent(new NotifyOnline(SourceEntityFactory.sourceOf(entity)));
        }
        if (hasChanged(entity, currentState, previousState, propertyNames, "deviceTags")) {
            logger.debug("{} tags have been changed related to some tags.", entity);
            eventPublisher.publishEvent(new NotifyOnline(SourceEntityFactory.sourceOf(entity)));
        }

        // The unique id may only change its notation, not the converted value.
        String uniqueIdName = "uniqueId";
        if (hasChanged(entity, currentState, previousState, propertyNames, uniqueIdName)) {
            Object previousUniqueId = getPropertyValue(uniqueIdName, previousState, propertyNames, entity.getClass());
            Object currentUniqueId = getPropertyValue(uniqueIdName, currentState, propertyNames, entity.getClass());
            // If either snapshot is not a String, for example when one side is null, the
            // comparison is skipped and the change is allowed.
            if (previousUniqueId instanceof String && currentUniqueId instanceof String) {
                String preUniqueId = UniqueIdConverter.convert((String) previousUniqueId);
                String actualUniqueId = UniqueIdConverter.convert((String) currentUniqueId);
                // Only a change in the converted value is refused. This check runs after the
                // events above are published, so those events have already gone out when it
                // throws.
                if (!preUniqueId.equals(actualUniqueId)) {
                    logger.error("{} was changed incorrectly.", entity);
                    throw new RuntimeException("Device cannot be changed in this way.");
                }
            }
        }
    }

    @Override
    public void onDelete(Device entity) {
        super.onDelete(entity);
        // The cache is told the unique id rather than the numeric id used by the insert and update
        // events.
        eventPublisher.publishEvent(new UpdateCacheOnDeviceDeleted(SourceEntityFactory.sourceOf(entity), entity.getUniqueId()));
        eventPublisher.publishEvent(new NotifyOnline(SourceEntityFactory.sourceOf(entity)));
        notifyUserChanged(entity);
    }

    /**
     * Sends a CAS event built from the whole device entity. It is used for account changes, auth
     * key changes and deletion.
     */
    private void notifyUserChanged(Device entity) {
        eventPublisher.publishEvent(casEventFactory.createOnEntityChanged(entity));
    }
}
