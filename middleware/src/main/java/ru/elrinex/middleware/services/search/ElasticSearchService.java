/*
 * Declares the operations the search code uses against an Elasticsearch cluster. These are raw
 * HTTP exchanges with or without a body, storing, fetching and deleting single documents, bulk
 * writes, and searches returning generic maps or hits typed through a Jackson TypeReference.
 */
package ru.elrinex.middleware.services.search;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import ru.elrinex.middleware.dto.elasticserach.ElasticResult;
import ru.elrinex.middleware.dto.elasticserach.ElasticResultHit;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;

public interface ElasticSearchService {
    ResponseEntity<String> exchange(String url, HttpMethod method, String body);

    ResponseEntity<String> exchange(String url, HttpMethod method);

    void storeDocumentToIndex(ElasticDocument document);

    <T> ElasticResultHit<T> getDocument(String index, Object id, TypeReference typeReference);

    /**
     * HistoryCleanupService calls this with a one-element list to store a single document.
     */
    void bulk(List<? extends ElasticDocument> documents);

    void deleteDocument(ElasticDocument document);

    ElasticResult<Map<String, Object>> search(String index, String query);

    <T> ElasticResult<T> search(String index, String query, TypeReference typeReference);
}
