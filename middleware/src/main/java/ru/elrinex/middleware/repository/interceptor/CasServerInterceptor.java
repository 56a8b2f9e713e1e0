/*
 * Keeps the CAS server cache current by publishing events after inserts, dirty flushes and deletes
 * of a CAS server. Insert and update share one changed event, while deletion sends a separate
 * deleted event. Spring injects the publisher, and @PostConstruct stores the bean in a static
 * field read by getInterceptor.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.cas.UpdateCacheOnCasServerChanged;
import ru.elrinex.middleware.event.cas.UpdateCacheOnCasServerDeleted;
import ru.elrinex.middleware.model.CasServer;

@Component
public class CasServerInterceptor extends BasicModelInterceptor<CasServer>
{

    private static final Logger logger = LogManager.getLogger(CasServerInterceptor.class);

    /**
     * Null until setInterceptor runs, and after that it holds the last instance to run it.
     */
    private static CasServerInterceptor interceptor;

    private ApplicationEventPublisher eventPublisher;

    public CasServerInterceptor() {}

    @Autowired
    public CasServerInterceptor( ApplicationEventPublisher eventPublisher )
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

    static CasServerInterceptor getInterceptor()
    {
        return interceptor;
    }

    @Override
    public void onInsert( CasServer entity )
    {
        super.onInsert( entity );
        eventPublisher.publishEvent( new UpdateCacheOnCasServerChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }

    /**
     * Publishes on every dirty flush without inspecting which properties differ.
     */
    @Override
    public void onFlushDirty( CasServer entity, Object[] currentState,
                              Object[] previousState, String[] propertyNames )
    {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        eventPublisher.publishEvent( new UpdateCacheOnCasServerChanged(
                SourceEntityFactory.sourceOf( entity ) ) );
    }

    /**
     * Deletion uses a distinct event type instead of the changed event, so listeners can tell a
     * removal from an update.
     */
    @Override
    public void onDelete( CasServer entity )
    {
        super.onDelete( entity );
        eventPublisher.publishEvent( new UpdateCacheOnCasServerDeleted(
                SourceEntityFactory.sourceOf( entity ) ) );
    }
}
