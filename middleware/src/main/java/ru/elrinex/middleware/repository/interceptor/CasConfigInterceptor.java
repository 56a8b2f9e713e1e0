/*
 * Publishes one cache-refresh event for CAS configuration after every insert, dirty flush and
 * delete, always after the base-class hook has run. No individual property is examined, so a
 * change to any field leads to the same refresh. Spring injects the publisher, and @PostConstruct
 * stores the bean in a static field read by getInterceptor.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.UpdateCacheOnCasConfigChanged;
import ru.elrinex.middleware.model.CasConfig;

@Component
public class CasConfigInterceptor extends BasicModelInterceptor<CasConfig>
{

    private static final Logger logger = LogManager.getLogger(CasConfigInterceptor.class);

    /**
     * Null until setInterceptor runs, and after that it holds the last instance to run it.
     */
    private static CasConfigInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    public CasConfigInterceptor() {}

    @Autowired
    public CasConfigInterceptor( ApplicationEventPublisher eventPublisher )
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

    static CasConfigInterceptor getInterceptor()
    {
        return interceptor;
    }

    @Override
    public void onInsert( CasConfig entity )
    {
        super.onInsert( entity );
        eventPublisher.publishEvent( new UpdateCacheOnCasConfigChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }

    /**
     * Any dirty flush counts, so one save that changes several fields still publishes a single
     * refresh event.
     */
    @Override
    public void onFlushDirty( CasConfig entity, Object[] currentState,
                              Object[] previousState, String[] propertyNames )
    {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        eventPublisher.publishEvent( new UpdateCacheOnCasConfigChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }

    @Override
    public void onDelete( CasConfig entity )
    {
        super.onDelete( entity );
        eventPublisher.publishEvent( new UpdateCacheOnCasConfigChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }
}
