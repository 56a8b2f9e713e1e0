/*
 * Exposes provisioning colour schemes through the shared admin CRUD controller, which gets the
 * colour scheme repository from Spring and is mapped at the resource's PATH.
 */
package ru.elrinex.middleware.api.admin.controller.provisioning;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningColorSchemeResource;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;
import ru.elrinex.middleware.repository.provisioning.ProvisioningColorSchemeRepository;

/**
 * The CRUD endpoints come from AbstractCrudController; the detailed view class is Object.class,
 * unlike the controllers that name a full view.
 */
@RestController
@RequestMapping(value = ProvisioningColorSchemeResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class ProvisioningColorSchemeController
        extends AbstractCrudController<ProvisioningColorScheme, Integer, ProvisioningColorSchemeRepository>
        implements ProvisioningColorSchemeResource {

    /**
     * Spring injects the repository, and the superclass keeps it for all CRUD calls.
     */
    @Autowired
    public ProvisioningColorSchemeController(ProvisioningColorSchemeRepository repository) {
        super(repository);
    }
}
