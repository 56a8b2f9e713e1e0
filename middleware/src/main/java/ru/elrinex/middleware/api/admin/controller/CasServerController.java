/*
 * Admin REST CRUD for CAS server records, adding only a duplicate-name check when a new record is
 * created.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.CasServerResource;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.repository.CasServerRepository;

@RestController
@RequestMapping(value = "/admin/rest/cas_server")
@JsonViewCrudInfo(detailedClass = CasServer.FullView.class)
public class CasServerController extends AbstractCrudController<CasServer, Integer, CasServerRepository> implements CasServerResource {

    @Autowired
    public CasServerController(CasServerRepository repository) {
        super(repository);
    }

    /**
     * Only new records with a non-empty name are checked. The name is trimmed and lower-cased
     * before counting, so " Main " is looked up as "main". A match raises IllegalArgumentException
     * with a message worded like a database unique-key error.
     */
    @Override
    protected void beforeSave(CasServer entity) {
        String casServerName = entity.getName();
        String errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (name)=(" + casServerName + ") already exists.";
        if (entity.getId()== null && StringUtils.isNotEmpty(casServerName)) {
            if (repository.countByName(casServerName.trim().toLowerCase())>0) {
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }
}
