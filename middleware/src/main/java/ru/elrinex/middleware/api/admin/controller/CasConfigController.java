/*
 * Admin CRUD endpoints for CasConfig records at CasConfigResource.PATH. The class only fixes the
 * entity, its Integer id type and CasConfigRepository for AbstractCrudController, which supplies
 * every operation. Spring passes the repository to the constructor, and JsonViewCrudInfo declares
 * Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.CasConfigResource;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.repository.CasConfigRepository;

@RestController
@RequestMapping(value = CasConfigResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class CasConfigController extends AbstractCrudController<CasConfig, Integer, CasConfigRepository> implements CasConfigResource {

    @Autowired
    public CasConfigController(CasConfigRepository repository) {
        super(repository);
    }
}
