/*
 * Admin CRUD endpoints for EpgSourceChannel records at EpgSourceChannelResource.PATH. Every
 * operation is inherited from AbstractCrudController, parameterised with the entity, Integer ids
 * and EpgSourceChannelRepository. Spring supplies the repository through the constructor, and
 * JsonViewCrudInfo names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.EpgSourceChannelResource;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.repository.EpgSourceChannelRepository;

@RestController
@RequestMapping(value = EpgSourceChannelResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class EpgSourceChannelController extends AbstractCrudController<EpgSourceChannel, Integer, EpgSourceChannelRepository> implements EpgSourceChannelResource {

    @Autowired
    public EpgSourceChannelController(EpgSourceChannelRepository repository) {
        super(repository);
    }
}
