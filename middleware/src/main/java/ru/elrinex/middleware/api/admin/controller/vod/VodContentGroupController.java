package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentGroupResource;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.repository.vod.VodContentGroupRepository;

@RestController
@RequestMapping(value = VodContentGroupResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class VodContentGroupController extends AbstractCrudController<VodContentGroup, Integer, VodContentGroupRepository> implements VodContentGroupResource {

    @Autowired
    public VodContentGroupController(VodContentGroupRepository repository) {
        super(repository);
    }
}
