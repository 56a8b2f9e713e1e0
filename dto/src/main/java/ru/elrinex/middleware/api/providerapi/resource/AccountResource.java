/*
 * Account endpoints of the provider API: the inherited CRUD plus a paged, filtered list under
 * /api/provider/accounts.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.AccountDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

@Path("/api/provider/accounts")
public interface AccountResource extends AbstractCrudResource<AccountDto, Integer> {

    /**
     * Shares the base path with save but uses GET, so the two do not clash. Every filter is an
     * optional query param that arrives as null when absent; sort and include are lists built from
     * repeated params, e.g. ?include=a&include=b.
     */
    @GET
    ListResponse<AccountDto> list(@QueryParam("start") Long start,
                                  @QueryParam("limit") Integer limit,
                                  @QueryParam("sort") List<String> sort,
                                  @QueryParam("provider") Integer provider,
                                  @QueryParam("enabled") Boolean enabled,
                                  @QueryParam("login") String login,
                                  @QueryParam("remote_custom_field") String remoteCustomField,
                                  @QueryParam("quick_search") String quickSearch,
                                  @QueryParam("include") List<String> include);
}
