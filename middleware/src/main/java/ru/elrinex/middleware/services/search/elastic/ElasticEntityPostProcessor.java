/*
 * Keeps the search index in step with channel and VOD changes, each handled on an async thread
 * after the publishing transaction commits. Update events re-export the changed entity, and delete
 * events remove its document. Export uses the first EntityExportProvider that supports the event's
 * source. Every write goes through HistoryCleanupService, which also clears the search-content
 * cache, and targets the index hashes IndexNameProvider reports as active at that moment.
 */
package ru.elrinex.middleware.services.search.elastic;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.event.TransactionalEventListener;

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
import ru.elrinex.middleware.services.cleanup.HistoryCleanupService;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;
import ru.elrinex.middleware.services.search.elastic.model.SearchContent;
import ru.elrinex.middleware.services.search.export.provider.EntityExportProvider;

@Component
public class ElasticEntityPostProcessor {

    /**
     * Holds every EntityExportProvider bean; list order decides which provider handles a source
     * that several support.
     */
    private final List<EntityExportProvider> entityExportProviders;
    private final HistoryCleanupService historyCleanupService;
    private final IndexNameProvider indexNameProvider;

    @Autowired
    public ElasticEntityPostProcessor(List<EntityExportProvider> entityExportProviders, HistoryCleanupService historyCleanupService,
                                      IndexNameProvider indexNameProvider) {
        this.entityExportProviders = entityExportProviders;
        this.historyCleanupService = historyCleanupService;
        this.indexNameProvider = indexNameProvider;
    }

    /**
     * Fires only for the three listed change events, and by default only after the publishing
     * transaction commits.
     */
    @Async
    @TransactionalEventListener(classes = {UpdateCacheOnChannelChanged.class, VodContentChanged.class, VodContentGroupChanged.class})
    public void onEntityUpdate(ElasticIndexUpdateEvent event) {
        process(event.getSource());
    }

    @Async
    @TransactionalEventListener(classes = {UpdateCacheOnChannelDeleted.class, VodContentDeleted.class, VodContentGroupDeleted.class})
    public void onEntityDelete(DeleteElasticDocumentEvent event) {
        // Deletion needs only the uid carried by the event, so no entity is loaded.
        historyCleanupService.deleteContent(new ElasticDocument(event.getSearchContentDelete().getUid(), indexNameProvider.getActiveIndexHashes()));
    }

    private void process(SourceEntity sourceEntity) {
        for (EntityExportProvider entityExportProvider : entityExportProviders) {
            if (entityExportProvider.isSupported(sourceEntity)) {

                Object entity = entityExportProvider.findEntity(sourceEntity);
                // A source that no longer loads ends processing here, without trying later
                // providers or touching the index.
                if (entity == null) {
                    return;
                }

                // A disabled entity has its document deleted instead of exported.
                if (entity instanceof EnabledEntity && !((EnabledEntity) entity).isEnabled()) {
                    historyCleanupService.deleteContent(entityExportProvider.getDocument(entity, indexNameProvider.getActiveIndexHashes()));
                    return;
                }

                // One entity can yield several SearchContent documents; each is stored separately,
                // and each store clears the cache again.
                List<SearchContent> searchContentList = entityExportProvider.process(entity, indexNameProvider.getActiveIndexHashes());
                for (SearchContent searchContent : searchContentList) {
                    historyCleanupService.storeContent(searchContent);
                }

                return;
            }
        }
    }
}
