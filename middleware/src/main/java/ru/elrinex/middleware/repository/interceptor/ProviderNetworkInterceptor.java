/*
 * Turns every insert, dirty flush and delete of a ProviderNetwork into a ProviderNetworkChanged
 * event sent through Spring's ApplicationEventPublisher. Each hook first runs the inherited
 * BasicModelInterceptor handling and then publishes an event whose source SourceEntityFactory
 * builds from the entity. A static field exposes the Spring-created instance once it has been
 * initialized.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.provider.ProviderNetworkChanged;
import ru.elrinex.middleware.model.ProviderNetwork;

@Component
public class ProviderNetworkInterceptor extends BasicModelInterceptor<ProviderNetwork> {

    private static final Logger logger = LogManager.getLogger( ProviderNetworkInterceptor.class );
    /**
     * Holds the container-managed instance; it stays null until setInterceptor runs as a
     * post-construct step.
     */
    private static ProviderNetworkInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    public ProviderNetworkInterceptor() {
        super();
    }

    @Autowired
    public ProviderNetworkInterceptor( ApplicationEventPublisher eventPublisher ) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static ProviderNetworkInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert(ProviderNetwork entity) {
        super.onInsert(entity);
        eventPublisher.publishEvent(new ProviderNetworkChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty(ProviderNetwork entity, Object[] currentState, Object[] previousState, String[] propertyNames) {
        super.onFlushDirty(entity, currentState, previousState, propertyNames);
        // Published on every dirty flush, whichever properties changed, with the same event type
        // as insert and delete.
        eventPublisher.publishEvent(new ProviderNetworkChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete(ProviderNetwork entity) {
        super.onDelete(entity);
        eventPublisher.publishEvent(new ProviderNetworkChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
