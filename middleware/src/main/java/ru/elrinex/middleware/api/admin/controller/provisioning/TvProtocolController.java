/*
 * Exposes TV protocols through the shared admin CRUD controller, mapped at TvProtocolResource.PATH
 * and backed by the injected TvProtocolRepository.
 */
package ru.elrinex.middleware.api.admin.controller.provisioning;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.provisioning.TvProtocolResource;
import ru.elrinex.middleware.model.provisioning.TvProtocol;
import ru.elrinex.middleware.repository.provisioning.TvProtocolRepository;

/**
 * Declares no endpoints of its own; every operation is inherited, keyed by Integer ids.
 */
@RestController
@RequestMapping(value = TvProtocolResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class TvProtocolController extends AbstractCrudController<TvProtocol, Integer, TvProtocolRepository> implements TvProtocolResource {

    /**
     * The repository goes straight to the superclass constructor.
     */
    @Autowired
    public TvProtocolController(TvProtocolRepository repository) {
        super(repository);
    }
}
