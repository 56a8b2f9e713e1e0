/*
 * Exposes VOD person roles through the shared admin CRUD controller, mapped at
 * PersonRoleResource.PATH with Integer ids.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.PersonRoleResource;
import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.repository.vod.PersonRoleRepository;

/**
 * Adds nothing to the inherited endpoints; the detailed view class is Object.class.
 */
@RestController
@RequestMapping(value = PersonRoleResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class PersonRoleController extends AbstractCrudController<PersonRole, Integer, PersonRoleRepository> implements PersonRoleResource {

    /**
     * The injected repository is handed to the superclass, which owns it.
     */
    @Autowired
    public PersonRoleController(PersonRoleRepository repository) {
        super(repository);
    }
}
