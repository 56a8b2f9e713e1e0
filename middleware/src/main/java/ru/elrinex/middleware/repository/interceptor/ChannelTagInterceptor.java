/*
 * Turns Hibernate-style lifecycle callbacks for channel tags into Spring application events that
 * tell caches what to refresh. Each hook first runs the inherited behaviour, then always publishes
 * a tag-changed event, and adds channel or tariff events only when those associations are present
 * or have changed. Tariff events carry the affected tariff ids, and deletion sends one event that
 * lists both the tariff and channel ids the tag held. The instance built by Spring stores itself
 * in a static field after construction so package code can reach it.
 */
package ru.elrinex.middleware.repository.interceptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelTagChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelTagDeleted;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Tarif;

@Component
public class ChannelTagInterceptor extends BasicModelInterceptor<ChannelTag> {
    private static final Logger logger = LogManager.getLogger(ChannelTagInterceptor.class);
    /**
     * Holds the Spring-built instance once setInterceptor has run; getInterceptor returns null
     * before that.
     */
    private static ChannelTagInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    /**
     * An instance made with this constructor has no publisher, so its hooks would fail on the
     * first publishEvent call; only the injecting constructor below sets one.
     */
    public ChannelTagInterceptor() {}

    @Autowired
    public ChannelTagInterceptor(ApplicationEventPublisher eventPublisher) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static ChannelTagInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(ChannelTag entity) {
        super.onInsert(entity);

        // Published on every insert, before the association checks, so listeners hear about the
        // tag even when it has no channels or tariffs.
        eventPublisher.publishEvent(new UpdateCacheOnChannelTagChanged(SourceEntityFactory.sourceOf(entity)));

        List<Channel> channels = entity.getChannels();
        // An empty channel list means no channel cache can depend on the new tag, so no channel
        // event is sent.
        if (!channels.isEmpty()) {
            logger.debug("{} added to new {}.", channels, entity);
            eventPublisher.publishEvent(new UpdateCacheOnChannelChanged(SourceEntityFactory.sourceOf(entity)));
        }

        List<Tarif> tariffs = entity.getTarifs();
        if (!tariffs.isEmpty()) {
            logger.debug("{} added to new {}.", tariffs, entity);
            // The event carries ids rather than entities; tariffs with ids 3 and 5 give the list
            // [3, 5].
            List<Integer> tariffIds = tariffs.stream()
                    .map(Tarif::getId)
                    .collect(Collectors.toList());
            eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity), tariffIds));
        }
    }

    @Override
    public void onFlushDirty(ChannelTag entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        eventPublisher.publishEvent(new UpdateCacheOnChannelTagChanged(SourceEntityFactory.sourceOf(entity)));

        // The channels event carries no ids, unlike the tariff event below.
        if (hasChanged(entity, currentState, previousState, propertyNames, "channels")) {
            logger.debug("Channels have been changed for {}.", entity);
            eventPublisher.publishEvent(new UpdateCacheOnChannelChanged(SourceEntityFactory.sourceOf(entity)));
        }

        String tariffsPropertyName = "tarifs";
        if (hasChanged(entity, currentState, previousState, propertyNames, tariffsPropertyName)) {
            logger.debug("Tariffs have been changed for {}.", entity);
            Object previousTariffsList = getPropertyValue(tariffsPropertyName, previousState, propertyNames, entity.getClass());
            Object currentTariffsList = getPropertyValue(tariffsPropertyName, currentState, propertyNames, entity.getClass());

            // Stays empty when either snapshot is not a List, for example when one side is null,
            // so the event then names no tariffs.
            List<Integer> tariffIds = new ArrayList<>();

            if (previousTariffsList instanceof  List && currentTariffsList instanceof  List) {
                // Both the old and new tariffs need refreshing: a tariff that lost the tag and one
                // that gained it are each affected. With previous ids [1, 2] and current ids [2,
                // 4] the set holds 1, 2 and 4, each once, in no guaranteed order.
                Set<Integer> uniqueTariffIds = new HashSet<>();

                List<Tarif> previousTariffs = (List<Tarif>) previousTariffsList;
                List<Tarif> currentTariffs = (List<Tarif>) currentTariffsList;

                uniqueTariffIds.addAll(previousTariffs.stream().map(Tarif::getId).collect(Collectors.toList()));
                uniqueTariffIds.addAll(currentTariffs.stream().map(Tarif::getId).collect(Collectors.toList()));

                tariffIds.addAll(uniqueTariffIds);
            }

            eventPublisher.publishEvent(new UpdateCacheOnTarifChanged(SourceEntityFactory.sourceOf(entity), tariffIds));
        }
    }

    @Override
    public void onDelete(ChannelTag entity) {
        super.onDelete(entity);

        // The ids are read from the entity at delete time, because after the delete there is no
        // tag left to look them up from.
        eventPublisher.publishEvent(new UpdateCacheOnChannelTagDeleted(
                SourceEntityFactory.sourceOf(entity),
                entity.getTarifs().stream().map(Tarif::getId).collect(Collectors.toList()),
                entity.getChannels().stream().map(Channel::getId).collect(Collectors.toList())
        ));
    }
}
