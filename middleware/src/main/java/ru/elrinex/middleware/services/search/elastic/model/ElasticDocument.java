/*
 * Base search document that adds a uid and its IndexNames to the fields inherited from
 * SearchContentDto. The index names carry JsonIgnore on the field, the getter and the setter, so
 * Jackson never writes them into the JSON.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchContentDto;

public class ElasticDocument extends SearchContentDto implements Serializable {

    private String uid;

    @JsonIgnore
    private IndexNames indexNames;

    /**
     * Leaves uid and indexNames null, which is what Jackson uses when it reads a document.
     */
    public ElasticDocument() {
    }

    public ElasticDocument(String uid, IndexNames indexNames) {
        this.uid = uid;
        this.indexNames = indexNames;
    }

    public String getUid() {
        return uid;
    }

    @JsonIgnore
    public IndexNames getIndexNames() {
        return indexNames;
    }

    @JsonIgnore
    public void setIndexNames(IndexNames indexNames) {
        this.indexNames = indexNames;
    }
}
