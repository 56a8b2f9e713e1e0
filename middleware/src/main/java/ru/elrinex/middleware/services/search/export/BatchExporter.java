/*
 * Copies entities from the exportable repositories into search indexes page by page, then points
 * aliases at the written indexes, deletes stale indexes and evicts the search-content cache. A
 * pass is either full or incremental: an incremental pass reads only entities updated since a
 * stored last-export timestamp. The public entry points are startup, the tariff-hash event,
 * explicit export or re-export, and an EPG change. Each one resolves a set of index names and ends
 * in processRepositories, which gives each repository's entities to a matching
 * EntityExportProvider and bulk-writes the documents it returns. An ElasticExportReady event is
 * published after every pass, even when nothing was read.
 */
package ru.elrinex.middleware.services.search.export;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.event.EventListener;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.config.property.ElasticSearchProperties;
import ru.elrinex.middleware.dto.elasticserach.ElasticResultHit;
import ru.elrinex.middleware.event.ElasticExportReady;
import ru.elrinex.middleware.event.UpdateSearchIndexOnTariffsHashChanged;
import ru.elrinex.middleware.repository.elasticsearch.ExportableRepository;
import ru.elrinex.middleware.repository.vod.VodContentRepository;
import ru.elrinex.middleware.services.search.ElasticSearchService;
import ru.elrinex.middleware.services.search.IndexService;
import ru.elrinex.middleware.services.search.elastic.IndexNameProvider;
import ru.elrinex.middleware.services.search.elastic.model.Aliases;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;
import ru.elrinex.middleware.services.search.elastic.model.IndexNames;
import ru.elrinex.middleware.services.search.elastic.model.SearchContent;
import ru.elrinex.middleware.services.search.export.provider.EntityExportProvider;

@Component
public class BatchExporter {

    private static final Logger logger = LogManager.getLogger(BatchExporter.class);
    private static final String PARAM_TIMESTAMP = "timestamp";

    private static final String UPDATED_FIELD_NAME = "updated";

    private final ElasticSearchService elasticSearchService;
    private final ElasticSearchProperties elasticSearchProperties;
    private final List<ExportableRepository> exportableRepositories;
    private final List<EntityExportProvider> entityExportProviders;
    private final BatchExporter batchExporter;
    private final IndexService indexService;
    private final IndexNameProvider indexNameProvider;
    private final ApplicationEventPublisher eventPublisher;

    @Autowired
    public BatchExporter(
        @Lazy BatchExporter batchExporter,
        ElasticSearchService elasticSearchService,
        ElasticSearchProperties elasticSearchProperties,
        List<ExportableRepository> exportableRepositories,
        List<EntityExportProvider> entityExportProviders,
        IndexService indexService,
        IndexNameProvider indexNameProvider,
        ApplicationEventPublisher eventPublisher) {
        this.batchExporter = batchExporter;
        this.elasticSearchService = elasticSearchService;
        this.elasticSearchProperties = elasticSearchProperties;
        this.exportableRepositories = exportableRepositories;
        this.entityExportProviders = entityExportProviders;
        this.indexService = indexService;
        this.indexNameProvider = indexNameProvider;
        this.eventPublisher = eventPublisher;
    }

    /**
     * The body is empty on purpose: the annotation alone clears every search-content entry, so
     * this only works when invoked through the proxy.
     */
    @CacheEvict(cacheNames = "search-content", allEntries = true)
    public void clearCaches() {
    }

    /**
     * Runs asynchronously at startup and does nothing unless export-on-init is enabled.
     */
    @Transactional
    @Async
    public void exportOnInit() {
        if (elasticSearchProperties == null) {
            logger.error("Elastic settings are not found.");
            return;
        }

        if (!elasticSearchProperties.getExportOnInit()) {
            return;
        }

        logger.info("Export data to ElasticSearch has been started at {}.", new Date());
        final long startTime = System.currentTimeMillis();
        // all=false makes this incremental when a timestamp is stored, and VoD content is
        // included.
        export(false, ExportReason.EXPORT_ON_INIT);
        final long endTime = System.currentTimeMillis();
        // Integer division truncates, so a 2,999 ms run logs as 2 seconds.
        logger.info("Export data to ElasticSearch has been completed at {} and taken {} seconds.", new Date(), (endTime - startTime) / 1000);
    }

    /**
     * Builds fresh indexes and does a full export into them, skipping VoD. It shares the instance
     * lock with export(boolean, ExportReason), so the two passes never interleave.
     */
    @EventListener(classes = UpdateSearchIndexOnTariffsHashChanged.class, condition = "@environment.acceptsProfiles('elastic')")
    public synchronized void createIndexOnTariffChange(UpdateSearchIndexOnTariffsHashChanged event) {
        logger.info("Tariffs hash {} received, needs to be re-exported.", event.getTariffHash());
        final IndexNames indexNames = indexService.createIndexes();
        logger.info("Index names: {}", indexNames);
        //Импортируем в новые индекс, будем считать что это полный обмен
        export(true, indexNames, false);
    }

    /**
     * Exports into the currently active index hashes, VoD included. all chooses between a full and
     * an incremental read.
     */
    @Transactional
    public synchronized int export(final boolean all, ExportReason exportReason) {
        logger.info("Source {}, needs to be re-exported completely.", exportReason);
        final IndexNames indexNames = indexNameProvider.getActiveIndexHashes();
        logger.info("Index names: {}", indexNames);
        return export(all, indexNames, true);
    }

    /**
     * Drops and recreates the indexes, then runs a full export into whatever indexNameProvider
     * reports as active. The names returned by createIndexes are not used here.
     */
    @Transactional
    public int reExport(ExportReason exportReason) {
        logger.info("Deleting indexes. Reason {}", exportReason);
        indexService.dropIndexes(true);
        logger.info("Creating indexes. Reason {}", exportReason);
        indexService.createIndexes();
        logger.info("Exporting the data. Reason {}", exportReason);
        return export(true, exportReason);
    }

    /**
     * Overwrites the single last-export document; its timestamp comes from the clock when
     * getTimestamp is read.
     */
    private void storeLastExportTime() {
        elasticSearchService.storeDocumentToIndex(new LastExport());
        logger.info("Last export datetime has been updated.");
    }

    /**
     * Returns null when either the document or its source is absent, which callers treat as "no
     * previous export".
     */
    private Long getLastExportTime() {
        ElasticResultHit<Map<String, Object>> response = elasticSearchService.getDocument(
            indexNameProvider.getFullIndexName("search-content-last-export"),
            PARAM_TIMESTAMP,
            new TypeReference<ElasticResultHit<Map<String, Object>>>() {
            });
        if (response != null && response.getSource() != null) {
            return (Long) response.getSource().get(PARAM_TIMESTAMP);
        }
        return null;
    }

    /**
     * Aliases are set before old indexes are deleted, so each alias is moved onto its new index
     * first. Any existing index that is neither one of the new full names nor in the unversioned
     * set is then removed.
     */
    private void setAliases(IndexNames indexNames) {
        logger.info("Making new version of aliases.");
        Set<String> newIndexes = new HashSet<>();
        Aliases aliases = new Aliases();
        for (String hash : indexNames) {
            String newIndex = indexNames.getFullIndexName(hash);
            newIndexes.add(newIndex);
            aliases.add(newIndex, indexNames.getAliasIndexName(hash));
        }
        logger.info("New aliases: {}.", aliases);

        indexService.setAliases(aliases);

        Set<String> unVersionedIndexes = indexNameProvider.getUnVersionedIndexes();

        logger.info("Old indexes: {}.", unVersionedIndexes);
        Set<String> allIndexes = indexService.getExistIndexes();
        logger.info("All indexes {}.", allIndexes);
        for (String oldIndex : allIndexes) {
            if (!newIndexes.contains(oldIndex) && !unVersionedIndexes.contains(oldIndex)) {
                logger.info("Deleting {}.", oldIndex);
                indexService.deleteIndex(oldIndex);
            }
        }
    }

    /**
     * Full, non-VoD read into the active indexes. Unlike export, it neither reads nor stores the
     * last-export timestamp and takes no lock.
     */
    public void exportOnEpgVersionChanged() {
        logger.info("EPG version has been changed, needs to be re-exported. VoD has been skipped.");
        final IndexNames indexNames = indexNameProvider.getActiveIndexHashes();
        logger.info("Index names: {}", indexNames);
        PagingFindAll pagingFindAll = (exportableRepository, page, pageSize) ->
            exportableRepository.findAll(PageRequest.of(page, pageSize, Sort.Direction.ASC, UPDATED_FIELD_NAME, "id"));
        processRepositories(pagingFindAll, indexNames, false);
    }

    /**
     * The previous timestamp must be read before the new one is stored; in the reverse order the
     * filter would use the time just written. Because the new time is stored before any rows are
     * read, rows updated during this pass are picked up again next time.
     */
    private int export(boolean all, IndexNames indexNames, boolean exportVod) {
        PagingFindAll pagingFindAll = (exportableRepository, page, pageSize) ->
            exportableRepository.findAll(PageRequest.of(page, pageSize, Sort.Direction.ASC, UPDATED_FIELD_NAME, "id"));
        // A full pass only refreshes the timestamp and keeps the unfiltered reader.
        if (all) {
            storeLastExportTime();
        } else {
            Long lastExportTime = getLastExportTime();
            storeLastExportTime();
            // With no stored timestamp, the incremental request falls back to the full reader.
            if (lastExportTime != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastExportTime);
                Date date = calendar.getTime();

                logger.info("Export data to ElasticSearch since {}.", date);

                // Incremental export: only entities updated after the previous export
                pagingFindAll = (exportableRepository, page, pageSize) ->
                    exportableRepository.findAll(
                        (Specification & Serializable) (root, query, cb) ->
                            cb.greaterThan(root.get(UPDATED_FIELD_NAME), date),
                        PageRequest.of(page, pageSize, Sort.Direction.ASC, UPDATED_FIELD_NAME, "id"));
            }
        }
        return processRepositories(pagingFindAll, indexNames, exportVod);
    }

    /**
     * rowCount counts entities read, not documents produced.
     */
    private int processRepositories(PagingFindAll pagingFindAll, IndexNames indexNames, boolean exportVod) {
        int rowCount = 0;
        for (ExportableRepository<?> exportableRepository : exportableRepositories) {
            // The VoD repository is skipped when exportVod is false, as in the tariff and EPG
            // paths.
            if (!exportVod && (exportableRepository instanceof VodContentRepository)) {
                logger.info("Repository {} ignored.", exportableRepository.getClassName());
                continue;
            }
            int count = processRepository(exportableRepository, pagingFindAll, indexNames);
            logger.info("Repository {} process {} rows.", exportableRepository.getClassName(), count);
            rowCount += count;
        }
        // Aliases and the cache are touched only if at least one row was read, so an empty
        // incremental pass leaves the old indexes in place.
        if (rowCount > 0) {
            setAliases(indexNames);

            batchExporter.clearCaches();
        }
        logger.info("Elastic has taken {} records.", rowCount);
        eventPublisher.publishEvent(new ElasticExportReady());
        return rowCount;
    }

    /**
     * Pages of 250 are read in ascending updated, then id order, until an empty page comes back.
     * For example, 600 rows give pages of 250, 250 and 100, then an empty fourth page, and a
     * result of 600.
     */
    private int processRepository(ExportableRepository<?> exportableRepository, PagingFindAll pagingFindAll, IndexNames indexNames) {
        EntityExportProvider currentEntityExportProvider = null;
        int result = 0;

        boolean hasMore = true;
        int pageSize = 250;
        // Starts at -1 because the loop increments it first, so the first request is page 0.
        int page = -1;
        while (hasMore) {
            page++;
            Page<?> pageEntities = pagingFindAll.allPaging(exportableRepository, page, pageSize);
            result += pageEntities.getContent().size();
            hasMore = pageEntities.getContent().size() > 0;
            if (hasMore) {
                List<SearchContent> items = new ArrayList<>(pageSize);
                for (Object entity : pageEntities) {

                    // The provider is chosen from the first entity and reused for every later
                    // entity of this repository.
                    if (currentEntityExportProvider == null) {
                        for (EntityExportProvider entityExportProvider : entityExportProviders) {
                            if (entityExportProvider.isSupported(entity)) {
                                currentEntityExportProvider = entityExportProvider;
                                break;
                            }
                        }
                        // With no supporting provider, reading this repository stops. The items
                        // list is still empty, so nothing is bulked, but this page's rows were
                        // already added to result.
                        if (currentEntityExportProvider == null) {
                            logger.error("Not found EntityExportProvider for {}", entity);
                            hasMore = false;
                            break;
                        }
                    }
                    // A single entity can yield zero or more documents.
                    items.addAll(currentEntityExportProvider.process(entity, indexNames));

                }
                // Skips the bulk call when no entity produced a document.
                if (!items.isEmpty()) {
                    logger.info("Bulking {} items to Elastic.", items.size());
                    elasticSearchService.bulk(items);
                }
            }
        }
        return result;
    }

    /**
     * Page-fetch strategy that lets full and date-filtered reads share one paging loop.
     */
    @FunctionalInterface
    private interface PagingFindAll {
        Page<?> allPaging(ExportableRepository<?> exportableRepository, int page, int pageSize);
    }

    /**
     * Inner class so the constructor can reach indexNameProvider. Its id is the same key
     * getLastExportTime looks up, so each store replaces the one document that is read back.
     */
    class LastExport extends ElasticDocument {

        LastExport() {
            super(PARAM_TIMESTAMP, BatchExporter.this.indexNameProvider.getIndexNames("search-content-last-export"));
        }

        @SuppressWarnings("unused")
        public long getTimestamp() {
            // Current UTC instant as epoch milliseconds.
            return LocalDateTime.now(Clock.systemUTC()).toInstant(ZoneOffset.UTC).toEpochMilli();
        }
    }

}
