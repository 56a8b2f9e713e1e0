/*
 * Admin CRUD endpoints for FavoriteGroup records under FavoriteGroupResource.PATH.
 * AbstractCrudController provides all operations once given the entity, its Integer id type and
 * FavoriteGroupRepository. The repository arrives through Spring constructor injection, and
 * JsonViewCrudInfo sets Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.FavoriteGroupResource;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.repository.FavoriteGroupRepository;

@RestController
@RequestMapping(value = FavoriteGroupResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class FavoriteGroupController extends AbstractCrudController<FavoriteGroup, Integer, FavoriteGroupRepository> implements FavoriteGroupResource {

    @Autowired
    public FavoriteGroupController(FavoriteGroupRepository repository) {
        super(repository);
    }
}
