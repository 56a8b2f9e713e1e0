/*
 * A recursive tree that Jackson reads from an _explanation: each node holds a part of the score
 * and the nodes it was computed from, down to leaves whose detail list is empty.
 */
package ru.elrinex.middleware.dto.elasticserach;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.json.JsonViews;

/**
 * A node of an Elasticsearch score explanation (_explanation): its value, the clause it
 * describes, and its sub-clauses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExplanationDetails {

    /**
     * Primitive, so a missing or null value reads as 0.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    private double value;

    @JsonView(JsonViews.ElasticSearch.class)
    private String description;

    /**
     * Starts empty, so a leaf without details gives an empty list rather than null; an explicit
     * null in the answer replaces it through the setter.
     */
    @JsonView(JsonViews.ElasticSearch.class)
    private List<ExplanationDetails> details = new ArrayList<>();

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ExplanationDetails> getDetails() {
        return details;
    }

    public void setDetails(List<ExplanationDetails> details) {
        this.details = details;
    }
}
