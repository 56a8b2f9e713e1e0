/*
 * Describes a paged search reply. It echoes the query, offset and limit, and adds the domains
 * searched, the matching items and a suggestion list serialized as guess_list.
 */
package ru.elrinex.tms.api.tvipapi.response.search;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public interface SearchResponse extends TvipApiResponse, Serializable {

    String getQuery();

    int getOffset();

    int getLimit();

    List<SearchDomain> getDomains();

    Collection<SearchContent> getItems();

    @JsonProperty("guess_list")
    Collection<String> getGuessList();

}
