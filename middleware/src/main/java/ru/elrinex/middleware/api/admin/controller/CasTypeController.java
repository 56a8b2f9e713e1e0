/*
 * Admin CRUD endpoints for CasType records under CasTypeResource.PATH. Every operation is
 * inherited from AbstractCrudController, parameterised with the entity, Integer ids and
 * CasTypeRepository. Spring supplies the repository through the constructor, and JsonViewCrudInfo
 * names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.CasTypeResource;
import ru.elrinex.middleware.model.CasType;
import ru.elrinex.middleware.repository.CasTypeRepository;

@RestController
@RequestMapping(value = CasTypeResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class CasTypeController extends AbstractCrudController<CasType, Integer, CasTypeRepository> implements CasTypeResource {

    @Autowired
    public CasTypeController(CasTypeRepository repository) {
        super(repository);
    }
}
