/*
 * Admin CRUD endpoints for EpgEvent records under EpgEventResource.PATH, the one controller here
 * keyed by Long ids rather than Integer. AbstractCrudController supplies every operation over
 * EpgEventRepository, which Spring injects through the constructor; JsonViewCrudInfo names
 * Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.EpgEventResource;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.repository.EpgEventRepository;

@RestController
@RequestMapping(value = EpgEventResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class EpgEventController extends AbstractCrudController<EpgEvent, Long, EpgEventRepository> implements EpgEventResource {

    @Autowired
    public EpgEventController(EpgEventRepository repository) {
        super(repository);
    }
}
