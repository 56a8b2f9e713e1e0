/*
 * Declares Elasticsearch index upkeep: creating, listing, deleting and dropping indexes, two ways
 * of dropping unused ones, and setting aliases.
 */
package ru.elrinex.middleware.services.search;

import java.util.Set;

import ru.elrinex.middleware.services.search.elastic.model.Aliases;
import ru.elrinex.middleware.services.search.elastic.model.IndexNames;

public interface IndexService {
    void deleteIndex(String indexName);
    void dropUnusedIndex();
    void scheduledDropUnusedIndex();
    IndexNames createIndexes();
    void dropIndexes(boolean force);
    Set<String> getExistIndexes();

    void setAliases(Aliases aliases);
}
