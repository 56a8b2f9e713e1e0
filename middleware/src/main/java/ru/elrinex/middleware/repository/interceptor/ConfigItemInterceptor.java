/*
 * Guards configuration items and announces their changes as Spring events. An item may be inserted
 * or updated only if its name matches a ConfigEnum constant marked as persisted, and it may never
 * be deleted. An update that passes the inherited change check sends a device online notification,
 * then an allowed-RPS event for the two rate-related settings, and finally a general
 * config-changed event. The Spring-built instance is stored statically after construction.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.configuration.ConfigEnum;
import ru.elrinex.middleware.event.ConfigItemChanged;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.allowedRps.AllowedRpsSettingsChanged;
import ru.elrinex.middleware.event.device.NotifyOnline;
import ru.elrinex.middleware.model.ConfigItem;

@Component
public class ConfigItemInterceptor extends BasicModelInterceptor<ConfigItem> {
    private static final Logger logger = LogManager.getLogger(ConfigItemInterceptor.class);
    private static ConfigItemInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    /**
     * Adds name and value to the inherited eventProperties. This runs in the no-arg constructor,
     * and the injecting constructor calls this(), so both ways of building the object register
     * them.
     */
    public ConfigItemInterceptor() {
        eventProperties.add("name");
        eventProperties.add("value");
    }

    @Autowired
    public ConfigItemInterceptor(ApplicationEventPublisher eventPublisher) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static ConfigItemInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(ConfigItem entity) {
        super.onInsert(entity);

        // The stored name is upper-cased to match the enum constant, so
        // "max_rps_on_m3u_per_device" resolves to MAX_RPS_ON_M3U_PER_DEVICE. A name with no
        // matching constant makes valueOf throw IllegalArgumentException.
        ConfigEnum configEnum = ConfigEnum.valueOf(entity.getName().toUpperCase());
        if (!configEnum.isPersisted()) {
            // Throws before any event is published, so no listener hears about an item that is
            // refused.
            throw new RuntimeException("Config item may not be created.");
        }

        eventPublisher.publishEvent(new ConfigItemChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty(ConfigItem entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);

        // Validation and every event happen only for a change that hasChanged reports. An update
        // it does not count as a change sends nothing and is not checked against isPersisted.
        if (hasChanged(entity, currentState, previousState, propertyNames)) {
            ConfigEnum configEnum = ConfigEnum.valueOf(entity.getName().toUpperCase());
            if (!configEnum.isPersisted()) {
                throw new RuntimeException("Config item may not be updated.");
            }

            logger.debug("{} was changed substantially.", entity);

            eventPublisher.publishEvent(new NotifyOnline(SourceEntityFactory.sourceOf(entity)));

            // Only these two settings affect the allowed request-rate limits, so only they trigger
            // the recalculation event.
            if (configEnum == ConfigEnum.DEFAULT_DEVICE_COUNT_PER_ACCOUNT_LIMIT || configEnum == ConfigEnum.MAX_RPS_ON_M3U_PER_DEVICE) {
                eventPublisher.publishEvent(new AllowedRpsSettingsChanged(SourceEntityFactory.sourceOf(entity)));
            }

            // Published last, after the more specific events for the same change.
            eventPublisher.publishEvent(new ConfigItemChanged(SourceEntityFactory.sourceOf(entity)));
        }
    }

    @Override
    public void onDelete(ConfigItem entity) {
        // Throws without calling super, so every delete of a config item is refused.
        throw new RuntimeException("Config item may not be deleted.");
    }
}
