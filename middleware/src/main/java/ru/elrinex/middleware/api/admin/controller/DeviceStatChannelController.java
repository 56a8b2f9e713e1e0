/*
 * Admin CRUD endpoints for DeviceStatChannel records under DeviceStatChannelResource.PATH. Every
 * operation is inherited from AbstractCrudController, parameterised with the entity, Integer ids
 * and DeviceStatChannelRepository. Spring supplies the repository through the constructor, and
 * JsonViewCrudInfo names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.DeviceStatChannelResource;
import ru.elrinex.middleware.model.DeviceStatChannel;
import ru.elrinex.middleware.repository.DeviceStatChannelRepository;

@RestController
@RequestMapping(value = DeviceStatChannelResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class DeviceStatChannelController extends AbstractCrudController<DeviceStatChannel, Integer, DeviceStatChannelRepository> implements DeviceStatChannelResource {

    @Autowired
    public DeviceStatChannelController(DeviceStatChannelRepository repository) {
        super(repository);
    }
}
