/*
 * Creates, lists, aliases and deletes Elasticsearch indexes through ElasticSearchService, and asks
 * IndexNameProvider which index names are currently active. At startup, createIndexes makes sure
 * each active hash index and the root-hash index exists, using a mapping compiled from a template.
 * On a cron schedule, and only while StatusService allows it, dropUnusedIndex lists the indexes in
 * the cluster and deletes each prefixed index that is not in the active set. HTTP errors do not
 * throw out of these calls because exchange turns them into status codes. Failures therefore show
 * up only as false checks and log lines.
 */
package ru.elrinex.middleware.services.search.elastic;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.config.property.ElasticSearchProperties;
import ru.elrinex.middleware.services.StatusService;
import ru.elrinex.middleware.services.search.ElasticSearchService;
import ru.elrinex.middleware.services.search.IndexService;
import ru.elrinex.middleware.services.search.PebTemplateService;
import ru.elrinex.middleware.services.search.elastic.model.Aliases;
import ru.elrinex.middleware.services.search.elastic.model.IndexNames;

@Profile("elastic")
@Service
public class ElasticIndexService implements IndexService {

    private static final Logger logger = LogManager.getLogger(ElasticIndexService.class);

    private final ElasticSearchService elasticSearchService;
    private final PebTemplateService pebTemplateService;
    private final ElasticSearchProperties elasticSearchProperties;
    private final StatusService statusService;
    private final ObjectMapper objectMapper;
    private final IndexNameProvider indexNameProvider;

    @Autowired
    public ElasticIndexService(ElasticSearchService elasticSearchService,
                               PebTemplateService pebTemplateService,
                               ElasticSearchProperties elasticSearchProperties,
                               StatusService statusService,
                               ObjectMapper objectMapper,
                               IndexNameProvider indexNameProvider) {
        this.elasticSearchService = elasticSearchService;
        this.pebTemplateService = pebTemplateService;
        this.elasticSearchProperties = elasticSearchProperties;
        this.statusService = statusService;
        this.objectMapper = objectMapper;
        this.indexNameProvider = indexNameProvider;
    }

    /**
     * Runs once after injection, so the cluster is contacted during startup. An unreachable
     * cluster makes the existence checks and mapping PUTs fail quietly, and the indexes stay
     * missing until createIndexes runs again.
     */
    @PostConstruct
    public void init() {
        createIndexes();
    }

    @Override
    @Scheduled(cron = "${elasticsearch.index.clean.cron:0 0 */12 * * ?}")
    public void scheduledDropUnusedIndex() {
        if (statusService.isScheduleOperationEnabled()) {
            dropUnusedIndex();
        }
    }

    @Override
    public void dropUnusedIndex() {
        // Keeps exactly the names from getActiveIndexes(false): the per-hash indexes for the
        // current EPG version, the base search-content index and the last-export index. Any other
        // index that getExistIndexes reports is deleted, such as one built for an earlier EPG
        // version. With an empty prefix, every index in the cluster is a candidate.
        final var activeIndexes = indexNameProvider.getActiveIndexes(false);
        final var existingIndexes = getExistIndexes();
        for (String index : existingIndexes) {
            if (!activeIndexes.contains(index)) {
                deleteIndex(index);
            }
        }
    }

    @Override
    public Set<String> getExistIndexes() {
        final Set<String> result = new HashSet<>();
        final var response = elasticSearchService.exchange("_cat/indices", HttpMethod.GET);
        // A missing body yields an empty set, and then dropUnusedIndex deletes nothing. This
        // includes the bodiless error response that exchange builds.
        if (response.getBody() == null) {
            return result;
        }
        final var prefix = indexNameProvider.getIndexPrefix();

        // Parses the plain-text _cat/indices table, which has one line per index with columns
        // separated by runs of spaces. Empty tokens from repeated spaces are skipped, so index
        // counts real columns, and column 2 (the third) is the index name, after health and
        // status. For example, "green open prod-search-content ..." yields "prod-search-content"
        // when the prefix is "prod-".
        for (String indexInfo : response.getBody().split("\n")) {
            var index = 0;
            for (String value : indexInfo.split(" ")) {
                if (value.length() > 0) {
                    if (index == 2 && value.startsWith(prefix)) {
                        result.add(value);
                    }
                    index++;
                }
            }
        }
        return result;
    }

    @Override
    public void setAliases(final Aliases aliases) {
        try {
            // Aliases is serialized as the body of the _aliases request. The HTTP outcome is only
            // trace-logged, while a serialization failure is logged and rethrown unchecked.
            final var result = elasticSearchService
                    .exchange("_aliases", HttpMethod.POST, objectMapper.writeValueAsString(aliases));
            logger.trace("setAliases result {}", result);
        } catch (JsonProcessingException e) {
            logger.error("setAliases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteIndex(final String index) {
        elasticSearchService.exchange(index, HttpMethod.DELETE);
    }

    private boolean indexExists(final String index) {
        // A missing index answers HEAD with 404, which exchange returns as a status. Any status
        // other than 200 reads as "does not exist", including the 500 produced by a connection
        // failure.
        final var response = elasticSearchService.exchange(index, HttpMethod.HEAD);
        return response.getStatusCode() == HttpStatus.OK;
    }

    private boolean putMapping(final String index, final String mapping) {
        // A PUT on the index name creates the index with the given settings and mapping. The
        // result is true only for status 200, so an existing index or any error gives false.
        return elasticSearchService.exchange(index, HttpMethod.PUT, mapping).getStatusCode() == HttpStatus.OK;
    }

    @Override
    public void dropIndexes(boolean contentOnly) {
        // With contentOnly=true the last-export index is left out, so only the per-hash and base
        // content indexes are deleted.
        final var activeIndexes = indexNameProvider.getActiveIndexes(contentOnly);
        for (String index : activeIndexes) {
            deleteIndex(index);
        }
    }

    private String getIndexMapping() {
        // Map.of rejects null values, so both refreshInterval and numberOfShards must be
        // configured, or this throws NullPointerException.
        return pebTemplateService.compileTemplate(
                "elasticsearch/search-content.mapping.json.peb",
                Map.of("refreshInterval", elasticSearchProperties.getRefreshInterval(),
                        "numberOfShards", elasticSearchProperties.getNumberOfShards())
        );
    }

    @Override
    public IndexNames createIndexes() {
        logger.info("Create indexes has been started at {}.", new Date());
        final var mapping = getIndexMapping();
        final IndexNames result = indexNameProvider.getActiveIndexHashes();
        // Put mapping for all cached indexes
        for (String hash : result) {
            final var index = result.getFullIndexName(hash);
            if (!indexExists(index)) {
                logger.info("Put mapping for index {}", index);
                if (putMapping(index, mapping)) {
                    result.add(hash);
                }
            }
        }

        final var index = result.getFullIndexName(IndexNameProvider.SEARCH_CONTENT_ROOT_HASH);
        if (!indexExists(index)) {
            logger.info("Put mapping for index {}", index);
            putMapping(index, mapping);
            result.add(IndexNameProvider.SEARCH_CONTENT_ROOT_HASH);
        }

        logger.info("Create indexes has been completed. {} search indexes created.", result.size());
        return result;
    }
}
