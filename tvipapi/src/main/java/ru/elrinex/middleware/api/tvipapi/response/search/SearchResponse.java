/*
 * Search result page holding the query, offset and limit, the domains searched, the matched
 * content items and a list of guess strings, all reached by Jackson through getters and setters.
 * The defaults give both domains and empty item and guess lists, so a response built without
 * setters writes no null collections.
 */
package ru.elrinex.middleware.api.tvipapi.response.search;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchContentDto;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;

public class SearchResponse implements TvipApiResponse, Serializable {

    private String query;

    private int offset;

    private int limit;

    /**
     * Arrays.asList gives a fixed-size list of both enum constants, written as vod and tv. Adding
     * or removing elements throws UnsupportedOperationException, so to change the domains, replace
     * the list through setDomains.
     */
    private List<SearchDomainDto> domains = Arrays.asList(SearchDomainDto.values());

    private Collection<SearchContentDto> items = new ArrayList<>();

    @JsonProperty("guess_list")
    private Collection<String> guessList = new ArrayList<>(100);

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<SearchDomainDto> getDomains() {
        return domains;
    }

    public void setDomains(List<SearchDomainDto> domains) {
        this.domains = domains;
    }

    public Collection<SearchContentDto> getItems() {
        return items;
    }

    public void setItems(Collection<SearchContentDto> items) {
        this.items = items;
    }

    public Collection<String> getGuessList() {
        return guessList;
    }

    public void setGuessList(Collection<String> guessList) {
        this.guessList = guessList;
    }
}
