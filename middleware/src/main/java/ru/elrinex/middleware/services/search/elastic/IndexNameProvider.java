/*
 * Builds Elasticsearch index names from three inputs: a prefix made from the configured index
 * prefix and the CI_PIPELINE_ID environment variable, the current EPG version from
 * ConfigurationService, and the tariff reference hashes in EntityCacheStorage. ElasticIndexService
 * uses it to decide which indexes to create, keep or drop. The IndexNames values it returns carry
 * the same prefix and version, so hashes can later be expanded into full names.
 */
package ru.elrinex.middleware.services.search.elastic;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.config.property.ElasticSearchProperties;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.services.search.elastic.model.IndexNames;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Component
public class IndexNameProvider {

    private final ConfigurationService configurationService;
    private final EntityCacheStorage entityCacheStorage;
    private final String indexPrefix;

    /**
     * Hash used in place of a tariff hash for the root content index, by getVodIndexName and by
     * createIndexes.
     */
    public static final String SEARCH_CONTENT_ROOT_HASH = "#";
    public static final String SEARCH_CONTENT = "search-content";
    public static final String SEARCH_CONTENT_LAST_EXPORT = "search-content-last-export";

    @Autowired
    public IndexNameProvider(final ConfigurationService configurationService,
                             final EntityCacheStorage entityCacheStorage,
                             final ElasticSearchProperties elasticSearchProperties) {
        this.configurationService = configurationService;
        this.entityCacheStorage = entityCacheStorage;
        // Each part of the prefix ends with "-", so index names can be appended directly. For
        // example, prefix "prod" with pipeline id 42 gives "prod-42-". With neither set the prefix
        // is "", which makes getExistIndexes match every index.
        var indexPrefix = elasticSearchProperties.getIndexPrefix();

        if (indexPrefix != null) {
            indexPrefix += "-";
        } else {
            indexPrefix = "";
        }

        final var ciId = System.getenv("CI_PIPELINE_ID");
        if (ciId != null) {
            indexPrefix += ciId + "-";
        }
        this.indexPrefix = indexPrefix;
    }

    public String getIndexPrefix() {
        return indexPrefix;
    }

    public Set<String> getUnVersionedIndexes() {
        return Set.of(
                indexPrefix + SEARCH_CONTENT,
                indexPrefix + SEARCH_CONTENT_LAST_EXPORT
        );
    }

    public IndexNames getIndexNames(final String indexName) {
        return IndexNames.from(indexPrefix, indexName);
    }

    public String getFullIndexName(final String indexName) {
        return indexPrefix + indexName;
    }

    public IndexNames getActiveIndexHashes() {
        return IndexNames.searchContent(indexPrefix, configurationService.getEpgVersion(), entityCacheStorage.getTariffRefHashes());
    }

    public IndexNames getIndexNamesWithEpgVersion(Collection<String> hashes) {
        return IndexNames.searchContent(indexPrefix, configurationService.getEpgVersion(), hashes);
    }

    public IndexNames getVodIndexName() {
        return IndexNames.searchContent(indexPrefix, configurationService.getEpgVersion(), Collections.singletonList(SEARCH_CONTENT_ROOT_HASH));
    }

    /**
     * Returns two names joined by a comma: the base content index and the hash-specific one. For
     * prefix "prod-" and hash "ab12", that is "prod-search-content,prod-search-content-ab12".
     */
    String getSearchAliases(String hash) {
        return indexPrefix + SEARCH_CONTENT + "," + indexPrefix + SEARCH_CONTENT + "-" + hash;
    }

    /**
     * Builds one name per tariff hash as prefix + "search-content-" + hash + "-" + epgVersion;
     * hash ab12 with version 7 gives "prod-search-content-ab12-7". The base search-content index
     * is always added, and the last-export index only when contentOnly is false. A new set is
     * built on every call from the current cache and EPG version.
     */
    Set<String> getActiveIndexes(final boolean contentOnly) {
        final Set<String> activeIndexes = new HashSet<>();
        final var epgVersion = configurationService.getEpgVersion();

        Set<String> tariffRefHashes = entityCacheStorage.getTariffRefHashes();
        for (String hash : tariffRefHashes) {
            String index = indexPrefix + SEARCH_CONTENT + "-" + hash + "-" + epgVersion;
            activeIndexes.add(index);
        }
        activeIndexes.add(indexPrefix + SEARCH_CONTENT);
        if (!contentOnly) {
            activeIndexes.add(indexPrefix + SEARCH_CONTENT_LAST_EXPORT);
        }
        return activeIndexes;
    }
}
