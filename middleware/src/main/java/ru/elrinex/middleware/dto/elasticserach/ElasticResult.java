/*
 * Generic holder that Jackson fills from a search answer; T is the type of each hit's _source.
 * Unknown properties such as took or _shards are ignored at both levels, so only the hit list is
 * read.
 */
package ru.elrinex.middleware.dto.elasticserach;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.json.JsonViews;

/**
 * The body of an Elasticsearch _search answer: {"hits": {"hits": [...]}}. It is read with the
 * ElasticSearch view, so every property carries that view.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElasticResult<T> {

    /**
     * Null if the answer has no hits object.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    private Hits<T> hits;

    public Hits<T> getHits() {
        return hits;
    }

    public void setHits(Hits<T> hits) {
        this.hits = hits;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hits<T> {

        /**
         * Named hits again to match the nested array; it starts empty, so a hits object without
         * the array yields an empty list.
         */
        @JsonView(JsonViews.ElasticSearch.class)
        private List<ElasticResultHit<T>> hits = new ArrayList<>();

        public List<ElasticResultHit<T>> getHits() {
            return hits;
        }

        public void setHits(List<ElasticResultHit<T>> hits) {
            this.hits = hits;
        }
    }
}
