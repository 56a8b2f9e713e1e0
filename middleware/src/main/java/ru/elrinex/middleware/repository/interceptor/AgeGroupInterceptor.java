/*
 * Keeps the age-group cache in step by publishing the same refresh event after every insert, dirty
 * flush and delete of an age group. No property is inspected, so any flush of a dirty age group
 * triggers a refresh. Spring injects the publisher through the autowired constructor, and
 * @PostConstruct stores the bean in a static field read by getInterceptor.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.UpdateCacheOnAgeGroupChanged;
import ru.elrinex.middleware.model.AgeGroup;

@Component
public class AgeGroupInterceptor extends BasicModelInterceptor<AgeGroup>
{

    private static final Logger logger = LogManager.getLogger(AgeGroupInterceptor.class);

    /**
     * Null until setInterceptor runs, and after that it holds the last instance to run it.
     */
    private static AgeGroupInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    public AgeGroupInterceptor() {}

    @Autowired
    public AgeGroupInterceptor( ApplicationEventPublisher eventPublisher )
    {
        this();
        this.eventPublisher = eventPublisher;
    }

    @PostConstruct
    @Override
    public void setInterceptor()
    {
        interceptor = this;
    }

    static AgeGroupInterceptor getInterceptor()
    {
        return interceptor;
    }

    @Override
    public void onInsert( AgeGroup entity )
    {
        super.onInsert( entity );
        eventPublisher.publishEvent( new UpdateCacheOnAgeGroupChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }

    /**
     * Publishes unconditionally after the base hook, unlike the account and channel interceptors,
     * which check individual properties first.
     */
    @Override
    public void onFlushDirty( AgeGroup entity, Object[] currentState,
                              Object[] previousState, String[] propertyNames )
    {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        eventPublisher.publishEvent( new UpdateCacheOnAgeGroupChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }

    @Override
    public void onDelete( AgeGroup entity )
    {
        super.onDelete( entity );
        eventPublisher.publishEvent( new UpdateCacheOnAgeGroupChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }
}
