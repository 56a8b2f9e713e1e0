/*
 * A set of index hashes, together with the prefix, base name and optional epgVersion that turn
 * each hash into a full index name. The factories build either a single plain index or the
 * search-content family. retain narrows the hashes in place, and getFullIndexName and
 * getAliasIndexName format names from the entries.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class IndexNames extends HashSet<String> {

    private static final Logger logger = LogManager.getLogger(IndexNames.class);

    private final String epgVersion;
    private final String indexPrefix;
    private final String indexName;

    /**
     * Holds one empty hash and a null epgVersion, so getFullIndexName("") returns just the prefix
     * followed by indexName, for example "p-" and "users" give "p-users".
     */
    public static IndexNames from(String indexPrefix, String indexName) {
        return new IndexNames(indexPrefix, indexName, Collections.singletonList(""), null);
    }

    /**
     * Example: prefix "p-", epgVersion 7 and hash "ab" give getFullIndexName("ab") =
     * "p-search-content-ab-7".
     */
    public static IndexNames searchContent(String indexPrefix, int epgVersion, Collection<String> hashes) {
        return new IndexNames(indexPrefix, "search-content", hashes, String.valueOf(epgVersion));
    }

    /**
     * Mutates and returns the instance passed in: it keeps only the hashes also present in the
     * given collection, minus "#", and null hashes empty it. Example: {a, b, #} with [b, #, c]
     * becomes {b}.
     */
    public static IndexNames retain(IndexNames indexHashes, Collection<String> hashes) {
        Set<String> intersection = hashes == null ? new HashSet<>() : new HashSet<>(hashes);
        intersection.retainAll(indexHashes);
        intersection.remove("#");

        logger.trace("Index hashes = [ {} ] Tariff hashes = [ {} ], Result hashes = [ {} ]", indexHashes, hashes, intersection);

        indexHashes.clear();
        indexHashes.addAll(intersection);

        return indexHashes;
    }

    private IndexNames(String indexPrefix, String indexName, Collection<String> hashes, String epgVersion) {
        super(hashes);
        this.indexName = indexName;
        this.indexPrefix = indexPrefix;
        this.epgVersion = epgVersion;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    /**
     * "#" maps to the prefix plus "search-content", ignoring indexName and epgVersion. An empty
     * hash skips the hash suffix, and a null epgVersion skips the version suffix.
     */
    public String getFullIndexName(String indexHash) {
        if ("#".equalsIgnoreCase(indexHash)) {
            return indexPrefix + "search-content";
        }
        return indexPrefix + indexName + (indexHash.length() > 0 ? "-" + indexHash : "") + (epgVersion == null ? "" : "-" + epgVersion);
    }

    /**
     * Never appends epgVersion: prefix "p-" and hash "ab" give "p-search-content-ab".
     */
    public String getAliasIndexName(String indexHash) {
        return indexPrefix + "search-content-" + indexHash;
    }

    @Override
    public String toString() {
        return "IndexNames{" +
                "epgVersion='" + epgVersion + '\'' +
                ", indexPrefix='" + indexPrefix + '\'' +
                super.toString() +
                '}';
    }
}
