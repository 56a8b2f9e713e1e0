package ru.elrinex.middleware.services.cleanup;

import java.util.Collections;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.services.search.ElasticSearchService;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;

@Service
@Async
public class HistoryCleanupService {

    private final ElasticSearchService elasticSearchService;

    public HistoryCleanupService(ElasticSearchService elasticSearchService) {
        this.elasticSearchService = elasticSearchService;
    }

    /**
     * Any store or delete clears the whole search-content cache, since one document can change the
     * result of any cached search. The document is stored in this call (not handed to another
     * thread), so the cache is cleared after the store.
     */
    @CacheEvict(cacheNames = "search-content", allEntries = true)
    public void storeContent(ElasticDocument document) {
        elasticSearchService.bulk(Collections.singletonList(document));
    }

    @CacheEvict(cacheNames = "search-content", allEntries = true)
    public void deleteContent(ElasticDocument document) {
        elasticSearchService.deleteDocument(document);
    }
}
