/*
 * Admin CRUD endpoints for AccountTag records under AccountTagResource.PATH. Every operation is
 * inherited from AbstractCrudController, parameterised with the entity, Integer ids and
 * AccountTagRepository. Spring supplies the repository through the constructor, and
 * JsonViewCrudInfo names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.AccountTagResource;
import ru.elrinex.middleware.model.AccountTag;
import ru.elrinex.middleware.repository.AccountTagRepository;

@RestController
@RequestMapping(value = AccountTagResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class AccountTagController extends AbstractCrudController<AccountTag, Integer, AccountTagRepository> implements AccountTagResource {

    @Autowired
    public AccountTagController(AccountTagRepository repository) {
        super(repository);
    }
}
