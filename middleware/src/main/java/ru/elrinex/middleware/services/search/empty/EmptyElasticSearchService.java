/*
 * Serves as the ElasticSearchService bean only when the Spring profile elastic is not active. Each
 * method only logs its own name at info level and makes no remote call. The two exchange methods,
 * getDocument and both search methods return null, while the store, bulk and delete methods change
 * nothing. Callers on this profile therefore receive null wherever a response or result is
 * expected.
 */
package ru.elrinex.middleware.services.search.empty;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Profile;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.dto.elasticserach.ElasticResult;
import ru.elrinex.middleware.dto.elasticserach.ElasticResultHit;
import ru.elrinex.middleware.services.search.ElasticSearchService;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;

@Profile(value = "!elastic")
@Service
public class EmptyElasticSearchService implements ElasticSearchService {

    private static final Logger logger = LogManager.getLogger(EmptyElasticSearchService.class);

    @Override
    public ResponseEntity<String> exchange(String uri, HttpMethod method, String body) {
        logger.info("EmptyElasticSearchService.exchange");
        return null;
    }

    @Override
    public ResponseEntity<String> exchange(String uri, HttpMethod method) {
        logger.info("EmptyElasticSearchService.exchange");
        return null;
    }

    @Override
    public void storeDocumentToIndex(ElasticDocument item) {
        logger.info("EmptyElasticSearchService.storeDocumentToIndex");
    }

    @Override
    public <T> ElasticResultHit<T> getDocument(String index, Object id, TypeReference valueTypeRef) {
        logger.info("EmptyElasticSearchService.getDocument");
        return null;
    }

    @Override
    public void bulk(List<? extends ElasticDocument> items) {
        logger.info("EmptyElasticSearchService.bulk");
    }

    @Override
    public void deleteDocument(ElasticDocument item) {
        logger.info("EmptyElasticSearchService.deleteDocument");
    }

    @Override
    public ElasticResult<Map<String, Object>> search(String indexName, String jsonData) {
        logger.info("EmptyElasticSearchService.search");
        return null;
    }

    @Override
    public <T> ElasticResult<T> search(String indexName, String jsonData, TypeReference valueTypeRef) {
        logger.info("EmptyElasticSearchService.search");
        return null;
    }
}
