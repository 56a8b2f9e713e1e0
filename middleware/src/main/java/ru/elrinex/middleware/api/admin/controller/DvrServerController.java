/*
 * Serves the admin REST API for DVR servers through the generic CRUD controller. List results are
 * repackaged into a dedicated page type, and new servers are rejected when another server already
 * has the same base URL.
 */
package ru.elrinex.middleware.api.admin.controller;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.DvrServerResource;
import ru.elrinex.middleware.model.dvrserver.DvrServer;
import ru.elrinex.middleware.repository.DvrServerRepository;

@RestController
@RequestMapping("/admin/rest/dvr_server")
@JsonViewCrudInfo(detailedClass = DvrServer.FullView.class)
public class DvrServerController extends AbstractCrudController<DvrServer, Integer, DvrServerRepository>
                                 implements DvrServerResource {

    @Autowired
    public DvrServerController(DvrServerRepository repository) {
        super(repository);
    }

    /**
     * DVR servers are polymorphic: the typed page keeps each row's type id ("@class").
     */
    static class DvrServerPage extends PagingListResponse<DvrServer> {
    }

    /**
     * Runs the normal base query, then passes its result through typedPage into a DvrServerPage,
     * so every list request returns that page class.
     */
    @Override
    protected PagingListResponse<DvrServer> findInRepository(Long offset, Integer limit, Specification<DvrServer> specification, Sort sort) {
        return typedPage(super.findInRepository(offset, limit, specification, sort), new DvrServerPage());
    }

    @Override
    protected void beforeSave(DvrServer entity) {
        String baseUrl = entity.getBaseUrl();
        String errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (base_url)=(" + baseUrl + ") already exists.";
        if (entity.getId() == null && StringUtils.isNotEmpty(baseUrl) && repository.countByBaseUrlIgnoreCase(baseUrl) > 0) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
