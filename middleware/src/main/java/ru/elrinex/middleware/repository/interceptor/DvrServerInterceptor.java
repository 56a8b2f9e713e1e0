/*
 * Publishes a single DvrServerChanged event after each insert, update and delete of a DVR server.
 * Every update sends it, whichever property changed, and it runs after the inherited hook. The
 * Spring-built instance is stored statically after construction for package access.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.DvrServerChanged;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

@Component
public class DvrServerInterceptor extends BasicModelInterceptor<DvrServer> {
    private static final Logger logger = LogManager.getLogger(DvrServerInterceptor.class);
    /**
     * Set by setInterceptor after Spring builds the bean; getInterceptor returns null until then.
     */
    private static DvrServerInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    /**
     * Leaves the publisher null, so the hooks depend on the injecting constructor being used.
     */
    public DvrServerInterceptor() { }

    @Autowired
    public DvrServerInterceptor(ApplicationEventPublisher eventPublisher) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static DvrServerInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(DvrServer entity) {
        super.onInsert(entity);
        eventPublisher.publishEvent(new DvrServerChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty(DvrServer entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        // No hasChanged filter is applied here, so any flushed update sends the event even when
        // nothing listeners care about changed.
        eventPublisher.publishEvent(new DvrServerChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete(DvrServer entity) {
        super.onDelete(entity);
        eventPublisher.publishEvent(new DvrServerChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
