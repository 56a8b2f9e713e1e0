/*
 * Admin CRUD endpoints for RightHolderContract records at RightHolderContractResource.PATH. Every
 * operation is inherited from AbstractCrudController, parameterised with the entity, Integer ids
 * and RightHolderContractRepository. Spring supplies the repository through the constructor, and
 * JsonViewCrudInfo names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.RightHolderContractResource;
import ru.elrinex.middleware.model.RightHolderContract;
import ru.elrinex.middleware.repository.RightHolderContractRepository;

@RestController
@RequestMapping(value = RightHolderContractResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class RightHolderContractController extends AbstractCrudController<RightHolderContract, Integer, RightHolderContractRepository> implements RightHolderContractResource {

    @Autowired
    public RightHolderContractController(RightHolderContractRepository repository) {
        super(repository);
    }
}
