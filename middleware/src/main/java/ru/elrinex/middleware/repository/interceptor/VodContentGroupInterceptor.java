/*
 * Publishes VodContentGroupChanged when a VodContentGroup is inserted or flushed dirty, and
 * VodContentGroupDeleted when one is deleted. Change events carry a source built by
 * SourceEntityFactory, whereas the delete event carries a bus payload that
 * VodContentGroupExportProvider produces from the entity being removed. Both collaborators arrive
 * through the autowired constructor, and the Spring-built instance is stored statically once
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
import ru.elrinex.middleware.event.vod.VodContentGroupChanged;
import ru.elrinex.middleware.event.vod.VodContentGroupDeleted;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.services.search.export.provider.VodContentGroupExportProvider;

@Component
public class VodContentGroupInterceptor extends BasicModelInterceptor<VodContentGroup> {

    private static final Logger logger = LogManager.getLogger( VodContentGroupInterceptor.class );
    private static VodContentGroupInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;
    /**
     * Assigned only by the autowired constructor and used solely to build the delete payload.
     */
    private VodContentGroupExportProvider vodContentGroupExportProvider;

    public VodContentGroupInterceptor() {
        super();
    }

    @Autowired
    public VodContentGroupInterceptor( ApplicationEventPublisher eventPublisher, VodContentGroupExportProvider vodContentGroupExportProvider ) {
        this();
        this.eventPublisher = eventPublisher;
        this.vodContentGroupExportProvider = vodContentGroupExportProvider;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static VodContentGroupInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert( VodContentGroup entity ) {
        super.onInsert( entity );
        eventPublisher.publishEvent(new VodContentGroupChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty( VodContentGroup entity, Object[] currentState, Object[] previousState, String[] propertyNames ) {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        // Published on every dirty flush, regardless of which properties changed.
        eventPublisher.publishEvent(new VodContentGroupChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete( VodContentGroup entity ) {
        super.onDelete( entity );
        // The payload is built during the delete hook from the entity passed in, not through
        // SourceEntityFactory as the change events are.
        eventPublisher.publishEvent(new VodContentGroupDeleted(vodContentGroupExportProvider.getBusDeletePayload(entity)));
    }
}
