/*
 * Admin CRUD endpoints for TarifTag records under TarifTagResource.PATH. Every operation is
 * inherited from AbstractCrudController, parameterised with the entity, Integer ids and
 * TarifTagRepository. Spring supplies the repository through the constructor, and JsonViewCrudInfo
 * names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.TarifTagResource;
import ru.elrinex.middleware.model.TarifTag;
import ru.elrinex.middleware.repository.TarifTagRepository;

@RestController
@RequestMapping(value = TarifTagResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class TarifTagController extends AbstractCrudController<TarifTag, Integer, TarifTagRepository> implements TarifTagResource {

    @Autowired
    public TarifTagController(TarifTagRepository repository) {
        super(repository);
    }
}
