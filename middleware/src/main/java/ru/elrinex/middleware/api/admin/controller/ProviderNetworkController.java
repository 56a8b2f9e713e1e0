/*
 * Gives provider networks generic admin CRUD and rejects creating a network value that already
 * exists, comparing values case-insensitively.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.ProviderNetworkResource;
import ru.elrinex.middleware.model.ProviderNetwork;
import ru.elrinex.middleware.repository.ProviderNetworkRepository;

@RestController
@RequestMapping(path = "/admin/rest/provider_network")
@JsonViewCrudInfo(detailedClass = ProviderNetwork.FullView.class)
public class ProviderNetworkController extends AbstractCrudController<ProviderNetwork, Integer, ProviderNetworkRepository> implements ProviderNetworkResource {
  @Autowired
  public ProviderNetworkController(ProviderNetworkRepository repository) {
    super(repository);
  }
  @Override
  protected void beforeSave(ProviderNetwork entity){
    var providerNetwork = entity.getNetwork();
    // Written in the form of a database unique-constraint error. It is built on every call and
    // used only when a duplicate is found.
    var errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (network)=(" + providerNetwork + ") already exists.";
    // Runs only for new entities with a non-empty network. A stored "ABC" makes
    // countByNetworkIgnoreCase("abc") return 1, so the create is rejected. Updates pass without
    // this lookup.
    if (entity.getId() == null && StringUtils.isNotEmpty(providerNetwork) && repository.countByNetworkIgnoreCase(providerNetwork) > 0){
      throw new IllegalArgumentException(errorMessage);
    }
  }
}
