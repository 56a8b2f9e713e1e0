package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentItemTypeResource;
import ru.elrinex.middleware.model.vod.VodContentItemType;
import ru.elrinex.middleware.repository.vod.VodContentItemTypeRepository;

@RestController
@RequestMapping(value = VodContentItemTypeResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class VodContentItemTypeController extends AbstractCrudController<VodContentItemType, Integer, VodContentItemTypeRepository> implements VodContentItemTypeResource {

    @Autowired
    public VodContentItemTypeController(VodContentItemTypeRepository repository) {
        super(repository);
    }
}
