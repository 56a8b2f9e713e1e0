/*
 * Jackson maps the underscore-prefixed keys of a hit onto plain fields through @JsonProperty, and
 * every field carries the ElasticSearch view like ElasticResult, so the whole tree reads under
 * that view. Unknown keys such as _version are skipped.
 */
package ru.elrinex.middleware.dto.elasticserach;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;

import ru.elrinex.middleware.api.tvipapi.json.JsonViews;

/**
 * One document of a search answer, or the answer of a document GET: index, id, score, the stored
 * document (_source) and, when asked for, the score explanation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElasticResultHit<T> {

    @JsonView(JsonViews.ElasticSearch.class)
    @JsonProperty("_index")
    private String index;

    /**
     * A string, since Elasticsearch document ids are strings even when they look numeric.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    @JsonProperty("_id")
    private String id;

    /**
     * 0 when Elasticsearch sends no score (null).
     */
    @JsonView(JsonViews.ElasticSearch.class)
    @JsonProperty("_score")
    private double score;

    /**
     * Typed by T, so Jackson builds the document as the caller's class; with T unbound, e.g. a raw
     * ElasticResultHit, it becomes a map.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    @JsonProperty("_source")
    private T source;

    /**
     * Null unless the request asked for an explanation.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    @JsonProperty("_explanation")
    private ExplanationDetails explanation;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public T getSource() {
        return source;
    }

    public void setSource(T source) {
        this.source = source;
    }

    public ExplanationDetails getExplanation() {
        return explanation;
    }

    public void setExplanation(ExplanationDetails explanation) {
        this.explanation = explanation;
    }
}
