/*
 * Forwards entity changes and deletions from transactional events to the search bus.
 * onEntityUpdate picks the first export provider in the injected list that supports the event's
 * source entity and reloads the entity through it. It then sends either index content or, for a
 * disabled entity, that provider's delete payload. onEntityDelete forwards the delete message the
 * event already carries.
 */
package ru.elrinex.middleware.services.search.export;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.bus.api.BusService;
import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.routing.Route;
import ru.elrinex.middleware.event.DeleteElasticDocumentEvent;
import ru.elrinex.middleware.event.ElasticIndexUpdateEvent;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelDeleted;
import ru.elrinex.middleware.event.vod.VodContentChanged;
import ru.elrinex.middleware.event.vod.VodContentDeleted;
import ru.elrinex.middleware.event.vod.VodContentGroupChanged;
import ru.elrinex.middleware.event.vod.VodContentGroupDeleted;
import ru.elrinex.middleware.model.EnabledEntity;
import ru.elrinex.middleware.services.search.export.provider.EntityExportProvider;

@Component
public class SearchExportEntityPostProcessor {

    private final List<EntityExportProvider> entityExportProviders;
    private final BusService busService;

    @Autowired
    public SearchExportEntityPostProcessor(
        List<EntityExportProvider> entityExportProviders,
        BusService busService
    ) {
        this.entityExportProviders = entityExportProviders;
        this.busService = busService;
    }


    /**
     * AFTER_COMPLETION runs this listener after the publishing transaction ends, whether it
     * committed or rolled back, and the entity is then looked up afresh by its id.
     */
    @Async
    @TransactionalEventListener(
        classes = {
            UpdateCacheOnChannelChanged.class,
            VodContentChanged.class,
            VodContentGroupChanged.class
        },
        phase = TransactionPhase.AFTER_COMPLETION
    )
    public void onEntityUpdate(ElasticIndexUpdateEvent event) {

        SourceEntity sourceEntity = event.getSource();

        for (EntityExportProvider entityExportProvider : entityExportProviders) {
            // Only the first supporting provider acts: every branch inside returns, so later
            // providers are never consulted for the same event.
            if (entityExportProvider.isSupported(sourceEntity)) {

                Object entity = entityExportProvider.findEntity(sourceEntity.getEntityId());

                // A null lookup ends handling without any bus message.
                if (entity == null) {
                    return;
                }

                // A disabled EnabledEntity is removed from search instead of indexed, with the
                // provider's delete payload sent without an explicit route.
                if (entity instanceof EnabledEntity && !((EnabledEntity) entity).isEnabled()) {
                    busService.send(entityExportProvider.getBusDeletePayload(entity));
                    return;
                }

                List<SearchContent> searchContentList = entityExportProvider.process(entity);
                for (SearchContent searchContent : searchContentList) {
                    busService.send(searchContent, Route.searchServicesEpgItem());
                }
                return;
            }
        }

    }

    /**
     * With no phase given, TransactionalEventListener uses AFTER_COMMIT, so deletes are forwarded
     * only when the deleting transaction commits, unlike updates.
     */
    @Async
    @TransactionalEventListener(
        classes = {
            UpdateCacheOnChannelDeleted.class,
            VodContentDeleted.class,
            VodContentGroupDeleted.class
        }
    )
    public void onEntityDelete(DeleteElasticDocumentEvent event) {

        busService.send(event.getSearchContentDelete());

    }
}
