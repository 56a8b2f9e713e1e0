/*
 * Serves tariffs under /api/provider/tarifs through AbstractDtoCrudController. It maps request
 * filters, including a channel filter reached through channel tags, into the generic repository
 * search. The provider specification is widened so that providers also see global tariffs, which
 * have a null provider. The create, update and delete hooks all refuse global tariffs when a
 * provider is authenticated, and only then run the base hooks.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.exception.ProviderApiRequestForbiddenException;
import ru.elrinex.middleware.api.provider.mapper.TarifMapper;
import ru.elrinex.middleware.api.providerapi.dto.TarifDto;
import ru.elrinex.middleware.api.providerapi.resource.TarifResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.TarifRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api/provider/tarifs")
public class TarifDtoController extends AbstractDtoCrudController<Tarif, Integer, TarifDto, TarifMapper, TarifRepository>
  implements TarifResource
{
  @Autowired
  public TarifDtoController(TarifMapper mapper, TarifRepository repository)
  {
    super(mapper, repository);
    // This registers tarif_name as a request-side alias for the entity field name in the base
    // class's replacement map. It must happen in the constructor, before any request uses the map.
    this.fieldNameReplacement.put("tarif_name", "name");
  }

  @ApiOperation("List of tariffs")
  @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
  public ListResponse<TarifDto> list(
    @RequestParam(name = "start",        required = false) Long offset,
    @RequestParam(name = "limit",        required = false) Integer limit,
    @RequestParam(name = "sort",         required = false) List<String> sort,
    @RequestParam(name = "tarif_tag",    required = false) Integer tarif_tag,
    @RequestParam(name = "provider",     required = false) Integer provider,
    @RequestParam(name = "channel",      required = false) Integer channelId,
    @RequestParam(name = "enabled",      required = false) Boolean enabled,
    @RequestParam(name = "quick_search", required = false) String quickSearch,
    @ApiIgnore
    @RequestParam(name = "include",      required = false) List<String> include)
  {
    Map<String, Object> extraParameters = new HashMap<>();
    putQueryParameter("tarif_tag",    tarif_tag, extraParameters);
    putQueryParameter("provider",     provider, extraParameters);
    putQueryParameter("enabled",      enabled, extraParameters);
    putQueryParameter("quick_search", quickSearch, extraParameters);
    putQueryParameter("include",      include, extraParameters);
    // The channel filter uses a nested property path, so a tariff matches when one of its channel
    // tags contains the given channel id.
    putQueryParameter("channelTags.channels.id", channelId, extraParameters);
    return findInRepository(extraParameters, offset, limit, sort);
  }

  @Override
  protected void beforeCreate(Tarif tarif) {
    // All three hooks check access before delegating, so a refused request never reaches the base
    // hook.
    checkAccessToGlobalTarif(tarif);
    super.beforeCreate(tarif);
  }

  @Override
  protected void beforeUpdate(Tarif existingEntity) {
    // The check looks at the existing entity, so a tariff that is stored as global stays protected
    // whatever the request body contains.
    checkAccessToGlobalTarif(existingEntity);
    super.beforeUpdate(existingEntity);
  }

  @Override
  protected void beforeDelete(Tarif tarif) {
    checkAccessToGlobalTarif(tarif);
    super.beforeDelete(tarif);
  }

  // Providers also see global tariffs, which have no provider
  @Override
  protected Specification<Tarif> createProviderSpecification(String field, String operator, String value) {
    // The provider condition is OR-ed with the same field being null. For provider 5 the filter
    // becomes provider = 5 or provider is null, which yields the provider's own tariffs plus the
    // global ones.
    return super.createSpecification(field, operator, value).or(super.createSpecification(field, "is null", null));
  }

  private void checkAccessToGlobalTarif(Tarif tarif) {
    Provider provider = ProviderAuthenticationResolver.getProvider();
    // Only a global tariff combined with an authenticated provider is refused. Provider-owned
    // tariffs, and any call made without provider authentication, pass this check.
    if (tarif.getProvider() == null && provider != null) {
      throw new ProviderApiRequestForbiddenException("Create/update/delete of global tariffs allowed only for global administrator");
    }
  }
}
