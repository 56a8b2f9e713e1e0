/*
 * Admin CRUD endpoints for RightHolder records under RightHolderResource.PATH. All behaviour comes
 * from AbstractCrudController, typed with the entity, Integer ids and RightHolderRepository. The
 * repository is injected by Spring through the constructor, and JsonViewCrudInfo gives
 * Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.RightHolderResource;
import ru.elrinex.middleware.model.RightHolder;
import ru.elrinex.middleware.repository.RightHolderRepository;

@RestController
@RequestMapping(value = RightHolderResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class RightHolderController extends AbstractCrudController<RightHolder, Integer, RightHolderRepository> implements RightHolderResource {

    @Autowired
    public RightHolderController(RightHolderRepository repository) {
        super(repository);
    }
}
