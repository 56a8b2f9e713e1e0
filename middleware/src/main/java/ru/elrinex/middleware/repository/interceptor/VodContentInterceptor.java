/*
 * Publishes VodContentChanged when a VodContent is inserted or flushed dirty, and
 * VodContentDeleted when one is deleted. Change events carry a source from SourceEntityFactory,
 * while the delete event carries a bus payload that VodContentExportProvider builds from the
 * removed entity. The publisher and export provider come from the autowired constructor, and a
 * static field exposes the Spring-built instance after initialization.
 */
package ru.elrinex.middleware.repository.interceptor;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.vod.VodContentChanged;
import ru.elrinex.middleware.event.vod.VodContentDeleted;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.services.search.export.provider.VodContentExportProvider;

@Component
public class VodContentInterceptor extends BasicModelInterceptor<VodContent> {

    private static final Logger logger = LogManager.getLogger( VodContentInterceptor.class );
    private static VodContentInterceptor interceptor;
    private ApplicationEventPublisher eventPublisher;
    /**
     * Set only by the autowired constructor and used only when building the delete payload.
     */
    private VodContentExportProvider vodContentExportProvider;

    public VodContentInterceptor() {
        super();
    }

    @Autowired
    public VodContentInterceptor( ApplicationEventPublisher eventPublisher, VodContentExportProvider vodContentExportProvider ) {
        this();
        this.eventPublisher = eventPublisher;
        this.vodContentExportProvider = vodContentExportProvider;
    }

    @Override
    @PostConstruct
    public void setInterceptor() {
        interceptor = this;
    }

    static VodContentInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public void onInsert( VodContent entity ) {
        super.onInsert( entity );
        eventPublisher.publishEvent(new VodContentChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onFlushDirty( VodContent entity, Object[] currentState, Object[] previousState, String[] propertyNames ) {
        super.onFlushDirty( entity, currentState, previousState, propertyNames );
        // Sent on every dirty flush, whichever properties changed.
        eventPublisher.publishEvent(new VodContentChanged(SourceEntityFactory.sourceOf(entity)));
    }

    @Override
    public void onDelete( VodContent entity ) {
        super.onDelete( entity );
        // Unlike the insert and update paths, the delete event is built from the export provider's
        // payload for this entity, not from SourceEntityFactory.
        eventPublisher.publishEvent(new VodContentDeleted(vodContentExportProvider.getBusDeletePayload(entity)));
    }
}
