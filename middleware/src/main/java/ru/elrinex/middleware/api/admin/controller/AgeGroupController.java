/*
 * Admin CRUD endpoints for AgeGroup records under AgeGroupResource.PATH. All behaviour comes from
 * AbstractCrudController, typed with the entity, Integer ids and AgeGroupRepository. The
 * repository is injected by Spring through the constructor, and JsonViewCrudInfo gives
 * Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.AgeGroupResource;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.repository.AgeGroupRepository;

@RestController
@RequestMapping(value = AgeGroupResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class AgeGroupController extends AbstractCrudController<AgeGroup, Integer, AgeGroupRepository> implements AgeGroupResource {

    @Autowired
    public AgeGroupController(AgeGroupRepository repository) {
        super(repository);
    }
}
