/*
 * Admin CRUD endpoints for ChannelType records at ChannelTypeResource.PATH. AbstractCrudController
 * provides all operations once given the entity, its Integer id type and ChannelTypeRepository.
 * The repository arrives through Spring constructor injection and goes straight to the base class;
 * JsonViewCrudInfo sets Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.ChannelTypeResource;
import ru.elrinex.middleware.model.ChannelType;
import ru.elrinex.middleware.repository.ChannelTypeRepository;

@RestController
@RequestMapping(value = ChannelTypeResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class ChannelTypeController extends AbstractCrudController<ChannelType, Integer, ChannelTypeRepository> implements ChannelTypeResource {

    @Autowired
    public ChannelTypeController(ChannelTypeRepository repository) {
        super(repository);
    }
}
