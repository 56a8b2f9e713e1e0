/*
 * Gives provider domains generic admin CRUD and rejects creating a domain that already exists,
 * comparing names case-insensitively.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.ProviderDomainResource;
import ru.elrinex.middleware.model.ProviderDomain;
import ru.elrinex.middleware.repository.ProviderDomainRepository;

@RestController
@RequestMapping(path = "/admin/rest/provider_domain")
@JsonViewCrudInfo(detailedClass = ProviderDomain.FullView.class)
public class ProviderDomainController extends AbstractCrudController<ProviderDomain, Integer, ProviderDomainRepository> implements ProviderDomainResource {
    @Autowired
    public ProviderDomainController(ProviderDomainRepository repository) {
        super(repository);
    }
    @Override
    protected void beforeSave(ProviderDomain entity){
        var providerDomain = entity.getDomain();
        // The text copies the form of a database unique-constraint error. It is built on every
        // call but only used when the duplicate check fails.
        var errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (domain)=(" + providerDomain + ") already exists.";
        // Only new entities are checked. A null or empty domain skips the lookup. Saving
        // "Example.com" when "example.com" is stored counts 1 and is rejected. An update that
        // renames a domain to an existing value is not checked here.
        if (entity.getId() == null && StringUtils.isNotEmpty(providerDomain) && repository.countByDomainIgnoreCase(providerDomain) > 0){
          throw new IllegalArgumentException(errorMessage);
        }
    }

}
