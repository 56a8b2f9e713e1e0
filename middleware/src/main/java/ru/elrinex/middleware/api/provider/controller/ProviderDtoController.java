/*
 * Exposes providers under /api/provider/providers through AbstractDtoCrudController, with
 * ProviderAuthenticationResolver supplying the caller's provider. A caller authenticated as a
 * provider gets a list holding only its own record. Other callers get a full repository search.
 * Both get and list pass every DTO through RootUrlFilterConverter with the current root URL before
 * returning it. Save and delete always throw, and the base permission hooks are narrowed so that
 * only the provider's own id is allowed.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.mapper.ProviderDtoMapper;
import ru.elrinex.middleware.api.providerapi.dto.EntityDto;
import ru.elrinex.middleware.api.providerapi.dto.InfoDto;
import ru.elrinex.middleware.api.providerapi.dto.ProviderDto;
import ru.elrinex.middleware.api.providerapi.resource.ProviderResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api/provider/providers")
public class ProviderDtoController extends AbstractDtoCrudController<Provider, Integer, ProviderDto, ProviderDtoMapper, ProviderRepository>
  implements ProviderResource
{
  private static final Logger logger = LogManager.getLogger(ProviderDtoController.class);

  @Autowired
  public ProviderDtoController(ProviderDtoMapper mapper, ProviderRepository repository) {
    super(mapper, repository);
  }

  @Override
  @ApiOperation("Get entity")
  @RequestMapping(path = "/{id:\\d+}", method = RequestMethod.GET)
  public ProviderDto get(
    @PathVariable(name = "id") Integer id)
  {
    // The base get does the lookup and its own checks, and the result is then filtered with the
    // root URL just as the list results are.
    ProviderDto providerDto = super.get(id);
    String rootUrl = getRootUrl();
    return RootUrlFilterConverter.filterProviderDtoWithRootUrl(providerDto, rootUrl);
  }

  @ApiOperation("List of providers")
  @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
  public ListResponse<ProviderDto> list(
    @RequestParam(name = "start", required = false) Long offset,
    @RequestParam(name = "limit", required = false) Integer limit,
    @RequestParam(name = "sort", required = false) List<String> sort,
    @RequestParam(name = "enabled", required = false) Boolean enabled,
    @RequestParam(name = "quick_search", required = false) String quickSearch,
    @ApiIgnore @RequestParam(name = "include", required = false) List<String> include)
  {
    Map<String, Object> extraParameters = new HashMap<>();
    putQueryParameter("enabled", enabled, extraParameters);
    putQueryParameter("quick_search", quickSearch, extraParameters);
    putQueryParameter("include", include, extraParameters);

    // This is null when the request carries no provider authentication, and that null value picks
    // the repository-search branch below.
    Provider provider = ProviderAuthenticationResolver.getProvider();

    // An authenticated provider only sees itself
    ListResponse<ProviderDto> listResponse = new ListResponse<>();
    // In this branch offset, limit, sort and all filters are ignored. The DTO is mapped from the
    // authenticated entity itself rather than reloaded, and the total is fixed at 1.
    if (provider != null) {
      ProviderDto providerDto = mapper.to(provider);
      List<ProviderDto> data = new ArrayList<>();
      data.add(providerDto);

      listResponse.setData(data);
      listResponse.setTotal(1l);
    } else {
      // This replaces the empty response built above, so the paging and total come from the
      // repository search.
      listResponse = findInRepository(extraParameters, offset, limit, sort);
    }
    String rootUrl = getRootUrl();
    // The filtering runs after either branch. The filtered DTOs are collected into a new list that
    // replaces the response data.
    List<ProviderDto> filteredProviderDto = listResponse.getData().stream()
      .map(providerDto -> RootUrlFilterConverter.filterProviderDtoWithRootUrl(providerDto, rootUrl))
      .collect(Collectors.toList());
    listResponse.setData(filteredProviderDto);

    return listResponse;
  }

  @Override
  @ApiIgnore
  public ProviderDto save(ProviderDto entityForSwagger) {
    // @ApiIgnore hides these overrides from Swagger, and any call through the resource interface
    // fails with UnsupportedOperationException.
    throw new UnsupportedOperationException("Provider must be create using Admin UI.");
  }

  @Override
  @ApiIgnore
  public EntityDto<Integer> delete(@PathVariable("id") Integer id) {
    throw new UnsupportedOperationException("Provider must be deleted using Admin UI.");
  }

  @ApiOperation("User info")
  @RequestMapping(value = {"/info", "/info/"}, method = RequestMethod.GET)
  public InfoDto info() {
    // The info endpoint returns whatever the resolver builds for the current authentication,
    // without any repository access.
    return ProviderAuthenticationResolver.getUserInfo();
  }

  @Override
  protected void checkAuthorisationPermitsForEntityDto(ProviderDto entityDto) {
    // Both hooks reduce to checkProviderAllowed with the record's own id, so DTO-based and
    // entity-based checks apply the same rule.
    checkProviderAllowed(entityDto.id);
  }

  @Override
  protected void checkAuthorisationPermitsForEntity(Provider provider) {
    checkProviderAllowed(provider.getId());
  }

}
