/*
 * Tariff endpoints of the provider API under /api/provider/tarifs: the inherited CRUD plus a
 * paged, filtered list.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.providerapi.dto.TarifDto;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;

/**
 * Global tariffs (no provider) are listed too but may be changed only by a global admin.
 */
@Path("/api/provider/tarifs")
public interface TarifResource extends AbstractCrudResource<TarifDto, Integer> {

    @GET
    ListResponse<TarifDto> list(@QueryParam("start") Long offset,
                                @QueryParam("limit") Integer limit,
                                @QueryParam("sort") List<String> sort,
                                @QueryParam("tarif_tag") Integer tarif_tag,
                                @QueryParam("provider") Integer provider,
                                @QueryParam("channel") Integer channelId,
                                @QueryParam("enabled") Boolean enabled,
                                @QueryParam("quick_search") String quickSearch,
                                @QueryParam("include") List<String> include);
}
