/*
 * Spring-managed handler for MediaTypeSelectionRule entities that publishes a cache-update event
 * whenever one is inserted, flushed dirty or deleted. The @Autowired constructor injects the event
 * publisher, @PostConstruct exposes the bean through a static field, and the Hibernate dispatcher
 * fetches it with getInterceptor(). Each of the three callbacks runs the base handler first and
 * then publishes the same UpdateCacheOnMediaTypeSelectionRuleChanged event built from the entity,
 * so the event does not say which kind of change occurred.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.UpdateCacheOnMediaTypeSelectionRuleChanged;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

@Component
public class MediaTypeSelectionRuleInterceptor extends BasicModelInterceptor<MediaTypeSelectionRule> {

    private static final Logger logger = LogManager.getLogger(MediaTypeSelectionRuleInterceptor.class);

    private static MediaTypeSelectionRuleInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    public MediaTypeSelectionRuleInterceptor() {
        super();
    }

    @Autowired
    public MediaTypeSelectionRuleInterceptor(final ApplicationEventPublisher eventPublisher) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor () {
        // The last instance initialized wins. Until this runs, getInterceptor() returns null and
        // the dispatcher's lookup keeps retrying.
        MediaTypeSelectionRuleInterceptor.interceptor = this;
    }

    /**
     * Gives interceptor.
     *
     * @return an interceptor
     */
    static MediaTypeSelectionRuleInterceptor getInterceptor () {
        return MediaTypeSelectionRuleInterceptor.interceptor;
    }

    @Override
    public void onInsert (final MediaTypeSelectionRule entity) {
        super.onInsert(entity);
        // The event carries only the source built from the entity; no property values go with it.
        eventPublisher.publishEvent(new UpdateCacheOnMediaTypeSelectionRuleChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty (final MediaTypeSelectionRule entity, final Object[] currentState,
            final Object[] previousState, final String[] propertyNames) {

        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        // Published for any dirty flush, whichever property changed; the state arrays go only to
        // the base handler.
        eventPublisher.publishEvent(new UpdateCacheOnMediaTypeSelectionRuleChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete (final MediaTypeSelectionRule entity) {
        super.onDelete(entity);
        // Sent after the base onDelete, with the same event type used for insert and update.
        eventPublisher.publishEvent(new UpdateCacheOnMediaTypeSelectionRuleChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
