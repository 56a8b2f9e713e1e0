/*
 * Declares the JAX-RS search contract: a paged GET query and a POST that stores a successful
 * result. Both use the same path and are told apart by HTTP method. Query keys and their textual
 * defaults are constants, so the annotations and other code share one spelling.
 */
package ru.elrinex.middleware.api.tvipapi.resource;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.search.SearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.SuccessSearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchResultDto;

/**
 * This service implements all contracts related to searching.
 */
@Path("")
public interface SearchResource {

    /**
     * Path and query parameter constants
     */
    String PATH = "/json/search.json";

    String QUERY_PARAM = "query";
    String START_PARAM = "start";
    /**
     * JAX-RS converts these default strings when a key is absent, so a bare ?query=x request gets
     * start 0, limit 30 and force false, and an absent domain key gives an empty list.
     */
    String START_PARAM_DEFAULT = "0";
    String LIMIT_PARAM = "limit";
    String LIMIT_PARAM_DEFAULT = "30";
    String FORCE_PARAM = "force";
    String FORCE_PARAM_DEFAULT = "false";
    /**
     * Repeat the key to pass several domains: ?domain=a&domain=b gives a two-element list, with
     * each value converted to SearchDomainDto.
     */
    String DOMAIN_PARAM = "domain";

    /**
     * Returns search result.
     */
    @GET
    @Path(PATH)
    TvipApiResponseContainer<SearchResponse> search(
            @Size(max = 50) @QueryParam(QUERY_PARAM) String query,
            @QueryParam(START_PARAM) @DefaultValue(START_PARAM_DEFAULT) int start,
            @QueryParam(LIMIT_PARAM) @DefaultValue(LIMIT_PARAM_DEFAULT) int limit,
            @QueryParam(FORCE_PARAM) @DefaultValue(FORCE_PARAM_DEFAULT) boolean force,
            @QueryParam(DOMAIN_PARAM) List<SearchDomainDto> domain);


    /**
     * Saves a successful search result.
     */
    @POST
    @Path(PATH)
    TvipApiResponseContainer<SuccessSearchResponse> saveSearchSuccessResult(@Valid SearchResultDto result);

    /**
     * Custom internal methods names
     */
    String METHOD_SEARCH_RESPONSE = "search";
}
