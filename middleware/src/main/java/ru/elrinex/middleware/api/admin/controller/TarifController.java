/*
 * Admin CRUD endpoints for Tarif records at TarifResource.PATH, inherited from
 * AbstractCrudController over TarifRepository with Integer ids. Unlike most sibling controllers,
 * JsonViewCrudInfo names Tarif.FullView.class rather than Object.class as the detailed class.
 * Spring injects the repository through the constructor.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.TarifResource;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.TarifRepository;

@RestController
@RequestMapping(value = TarifResource.PATH)
@JsonViewCrudInfo(detailedClass = Tarif.FullView.class)
public class TarifController extends AbstractCrudController<Tarif, Integer, TarifRepository> implements TarifResource {

    @Autowired
    public TarifController(TarifRepository repository) {
        super(repository);
    }
}
