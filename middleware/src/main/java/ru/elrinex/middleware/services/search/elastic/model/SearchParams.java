/*
 * Mutable set of inputs for one search: the original and escaped query, the escaped terms, a
 * phrase flag, the domains, a tariffs hash, and a query template with its parameter map. The
 * constructor creates the term list and parameter map up front, so they stay non-null until a
 * setter replaces them. The queries, domains, hash and template start as null. setTariffsHash,
 * setQueryTemplate and putParamTemplate return this for chaining, while the other setters are
 * void.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;

public class SearchParams {

    private String originalQuery;
    private String escapedQuery;
    private List<String> escapedTerms;
    /**
     * Starts false; only setPhraseSearch changes it.
     */
    private boolean phraseSearch;

    private List<SearchDomainDto> domains;

    private String tariffsHash;

    private String queryTemplate;
    private Map<String, Object> paramsTemplate;

    public SearchParams() {
        this.escapedTerms = new ArrayList<>();
        this.phraseSearch = false;
        this.paramsTemplate = new HashMap<>();
    }

    public String getOriginalQuery() {
        return originalQuery;
    }

    public void setOriginalQuery(String originalQuery) {
        this.originalQuery = originalQuery;
    }

    public String getEscapedQuery() {
        return escapedQuery;
    }

    public void setEscapedQuery(String escapedQuery) {
        this.escapedQuery = escapedQuery;
    }

    /**
     * Returns the live list rather than a copy, so additions by the caller change these params.
     */
    public List<String> getEscapedTerms() {
        return escapedTerms;
    }

    public void setEscapedTerms(List<String> escapedTerms) {
        this.escapedTerms = escapedTerms;
    }

    public boolean isPhraseSearch() {
        return phraseSearch;
    }

    public void setPhraseSearch(boolean phraseSearch) {
        this.phraseSearch = phraseSearch;
    }

    public List<SearchDomainDto> getDomains() {
        return domains;
    }

    public void setDomains(List<SearchDomainDto> domains) {
        this.domains = domains;
    }

    public String getTariffsHash() {
        return tariffsHash;
    }

    public SearchParams setTariffsHash(String tariffsHash) {
        this.tariffsHash = tariffsHash;
        return this;
    }

    public String getQueryTemplate() {
        return queryTemplate;
    }

    public SearchParams setQueryTemplate(String queryTemplate) {
        this.queryTemplate = queryTemplate;
        return this;
    }

    /**
     * Writes into whichever map is current, including one handed to setParamsTemplate. With the
     * default HashMap, a repeated key replaces the earlier value.
     */
    public SearchParams putParamTemplate(String key, Object value) {
        this.paramsTemplate.put(key, value);
        return this;
    }

    public Map<String, Object> getParamsTemplate() {
        return paramsTemplate;
    }

    /**
     * Replaces the whole map, so entries added earlier with putParamTemplate are dropped from
     * these params.
     */
    public void setParamsTemplate(Map<String, Object> paramsTemplate) {
        this.paramsTemplate = paramsTemplate;
    }
}
