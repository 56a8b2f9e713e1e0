/*
 * Gives providers generic admin CRUD, but refuses to create a second provider unless
 * multi-provider mode is enabled in the configuration.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.ProviderResource;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ProviderRepository;

@RestController
@RequestMapping(path = "/admin/rest/provider")
@JsonViewCrudInfo(detailedClass = Provider.FullView.class)
public class ProviderController extends AbstractCrudController<Provider, Integer, ProviderRepository> implements ProviderResource {
  private final ConfigurationService configurationService;
  @Autowired
  public ProviderController(ProviderRepository repository, ConfigurationService configurationService) {
    super(repository);
    this.configurationService = configurationService;
  }

  @Override
  protected void beforeSave(Provider entity) {
    // Only creates (null id) are checked. With the mode off and one provider stored, count() is 1,
    // so a new provider is rejected. With no providers stored, the first one is allowed. Updates
    // and multi-provider mode skip the check.
    if (entity.getId() == null && !configurationService.isMultiProviderModeEnabled() && repository.count() > 0)
      throw new IllegalArgumentException("Not allowed for.");
  }
}
