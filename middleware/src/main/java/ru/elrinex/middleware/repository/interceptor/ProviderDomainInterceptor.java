/*
 * Turns every insert, dirty flush and delete of a ProviderDomain into a ProviderDomainChanged
 * event sent through Spring's ApplicationEventPublisher. Each hook first runs the inherited
 * BasicModelInterceptor handling and then publishes an event whose source SourceEntityFactory
 * builds from the entity. After initialization, a static field exposes the Spring-created instance
 * to code in this package.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.provider.ProviderDomainChanged;
import ru.elrinex.middleware.model.ProviderDomain;

@Component
public class ProviderDomainInterceptor extends BasicModelInterceptor<ProviderDomain> {

    private static final Logger logger = LogManager.getLogger( ProviderDomainInterceptor.class );
    /**
     * Holds the container-managed instance; it stays null until setInterceptor runs after
     * construction, so getInterceptor returns null before then.
     */
    private static ProviderDomainInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;

    public ProviderDomainInterceptor() {
        super();
    }

    @Autowired
    public ProviderDomainInterceptor( ApplicationEventPublisher eventPublisher ) {
        this();
        this.eventPublisher = eventPublisher;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static ProviderDomainInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert( ProviderDomain entity ) {
        super.onInsert( entity );
        // The superclass hook runs before the event is published, and the same event type is used
        // for insert, update and delete, so listeners cannot tell the three apart from the type
        // alone.
        eventPublisher.publishEvent(new ProviderDomainChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty( ProviderDomain entity, Object[] currentState, Object[] previousState, String[] propertyNames ) {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        eventPublisher.publishEvent(new ProviderDomainChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete( ProviderDomain entity ) {
        super.onDelete( entity );
        eventPublisher.publishEvent(new ProviderDomainChanged(SourceEntityFactory.sourceOf(entity)));
    }
}
