/*
 * Declares JAX-RS bindings that run a search with paging, a force flag and domain filters, and
 * that save a successful search result, both on "/json/search.json".
 */
package ru.elrinex.tms.api.tvipapi.resource;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.search.SearchResponse;
import ru.elrinex.tms.api.tvipapi.response.search.SearchResult;
import ru.elrinex.tms.api.tvipapi.response.search.SuccessSearchResponse;

@Path("")
public interface SearchResource {

    String PATH                         = "/json/search.json";
    String QUERY_PARAM                  = "query";
    String START_PARAM                  = "start";
    String START_PARAM_DEFAULT          = "0";
    String LIMIT_PARAM                  = "limit";
    String LIMIT_PARAM_DEFAULT          = "30";
    String FORCE_PARAM                  = "force";
    String FORCE_PARAM_DEFAULT          = "false";
    String DOMAIN_PARAM                 = "domain";

    String METHOD_SEARCH_RESPONSE       = "search";

    /**
     * With no parameters, start is 0, limit is 30 and force is false; non-numeric start or limit
     * fails conversion, and repeated domain parameters collect into the list, which is empty when
     * absent.
     */
    @GET
    @Path(PATH)
    TvipApiResponseContainer<SearchResponse> search(@Size(max = 50)
                                                    @QueryParam(QUERY_PARAM) String query,
                                                    @QueryParam(START_PARAM) @DefaultValue(START_PARAM_DEFAULT) int start,
                                                    @QueryParam(LIMIT_PARAM) @DefaultValue(LIMIT_PARAM_DEFAULT) int limit,
                                                    @QueryParam(FORCE_PARAM) @DefaultValue(FORCE_PARAM_DEFAULT) boolean force,
                                                    @QueryParam(DOMAIN_PARAM) List<SearchDomain> domains);

    @POST
    @Path(PATH)
    TvipApiResponseContainer<SuccessSearchResponse> saveSearchSuccessResult(@Valid SearchResult searchResultDto);

}
